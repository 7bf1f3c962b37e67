/*
 * Adapts AnalyticsComponentFactory.getEventTracker into a provider. get forwards to the static
 * provideAnalyticsConfig, which asks the component again on every call and rejects a null result.
 * Any caching comes from whatever wraps this factory.
 */
package analytics3;

import app.analytics4.AnalyticsTracker;

/**
 * Yields an AnalyticsTracker from getEventTracker. AnalyticsSinkProvider yields the same type
 * from a different component method.
 */
public final class AnalyticsConfigProvider implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public AnalyticsConfigProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static AnalyticsConfigProvider create(
            AnalyticsComponentFactory component
    ) {
        return new AnalyticsConfigProvider(component);
    }

    public static AnalyticsTracker provideAnalyticsConfig (
            AnalyticsComponentFactory component
    ) {
        // Throws NullPointerException when getEventTracker returns null, so callers never receive
        // null from here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getEventTracker()
        );
    }

    @Override
    public AnalyticsTracker get () {
        return provideAnalyticsConfig(component);
    }
}
