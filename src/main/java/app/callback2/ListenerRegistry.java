package app.callback2;

import events.EventListener;

public interface ListenerRegistry {
    /**
     * Register and unregister should be given the same listener instance.
     */
    void register(EventListener listener);

    void unregister(EventListener listener);
}
