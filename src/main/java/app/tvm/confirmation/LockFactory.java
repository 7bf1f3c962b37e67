/*
 * The static create returns a new TvmConfirmation on every call and keeps no instance.
 */
package app.tvm.confirmation;

import dagger.internal.Factory;

public abstract class LockFactory implements Factory {
    public static TvmConfirmation create() {
        return new TvmConfirmation();
    }
}
