package analytics3;

import app.analytics4.EventDispatcher;

/**
 * Yields an EventDispatcher built by the component's createSender.
 */
public final class EventDispatcherProvider implements it0.d_2 {

    private final AnalyticsComponentFactory component;

    public EventDispatcherProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static EventDispatcherProvider create(
            AnalyticsComponentFactory component
    ) {
        return new EventDispatcherProvider(component);
    }

    /**
     * Calls createSender on every invocation and keeps no result.
     */
    public static EventDispatcher provideEventDispatcher(
            AnalyticsComponentFactory component
    ) {
        return (EventDispatcher) it0.g_2.d(
                component.createSender()
        );
    }

    @Override
    public EventDispatcher get () {
        return provideEventDispatcher(component);
    }
}
