/*
 * Adds and removes BackPressListener instances from a registry.
 */
package app.callback2;

import app.listener.BackPressListener;

public interface ListenerRegistry {
    void register(BackPressListener listener);

    void unregister(BackPressListener listener);
}
