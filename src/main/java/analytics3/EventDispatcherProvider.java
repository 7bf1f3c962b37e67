/*
 * Wraps AnalyticsComponentFactory.getSender as a provider of AnalyticsConfig. get and the static
 * provideEventDispatcher both fetch from the component on each call and throw NullPointerException
 * on null.
 */
package analytics3;

import app.analytics4.AnalyticsConfig;

/**
 * Yields an AnalyticsConfig built by the component's createSender.
 */
public final class EventDispatcherProvider implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public EventDispatcherProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static EventDispatcherProvider create(
            AnalyticsComponentFactory component
    ) {
        return new EventDispatcherProvider(component);
    }

    public static AnalyticsConfig provideEventDispatcher(
            AnalyticsComponentFactory component
    ) {
        // DaggerAnalyticsComponent caches this value and serves it both from getAnalyticsConfig
        // and to AnalyticsEventBridge.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getSender()
        );
    }

    @Override
    public AnalyticsConfig get () {
        return provideEventDispatcher(component);
    }
}
