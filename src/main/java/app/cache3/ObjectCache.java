/*
 * Wraps a private HashMap that the constructor creates empty.
 */
package app.cache3;

import java.util.HashMap;

public final class ObjectCache {
    private final HashMap entries;

    public ObjectCache() {
        this.entries = new HashMap();
    }
}
