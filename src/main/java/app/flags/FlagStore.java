/*
 * A BaseStore that also lets callers set a boolean flag by key.
 */
package app.flags;

import store.BaseStore;

public interface FlagStore extends BaseStore {
    void setFlag(String key, boolean value);
}
