/*
 * Collects closeables for one ViewModel scope. closeAll marks the scope closed and walks the set,
 * and it runs a main-thread check first.
 */
package app.viewmodel;

import androidx.appcompat.app.r_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import retained.ClearableLifecycle;
import retained.Repository;
import threading.ThreadChecks;

public final class CloseableRegistry
implements ClearableLifecycle,
Repository {
    private final Set closeables = new HashSet();
    private boolean closed = false;

    public void closeAll() {
        // The thread check runs before any state changes.
        ThreadChecks.ensureMainThread();
        // The flag is set before the walk, so it is true even when the set is empty and the method
        // simply returns.
        this.closed = true;
        Iterator iterator = this.closeables.iterator();
        if (iterator.hasNext()) {
            r_2.a(iterator.next());
            // Any registered entry ends the pass with a NullPointerException.
            throw null;
        }
    }
}
