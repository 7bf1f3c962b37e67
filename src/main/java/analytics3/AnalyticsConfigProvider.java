package analytics3;

import app.analytics4.AnalyticsConfig;

/**
 * Yields an AnalyticsConfig from createEventTracker. AnalyticsSinkProvider yields the same type
 * from a different component method.
 */
public final class AnalyticsConfigProvider implements it0.d_2 {

    private final AnalyticsComponentFactory component;

    public AnalyticsConfigProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static AnalyticsConfigProvider create(
            AnalyticsComponentFactory component
    ) {
        return new AnalyticsConfigProvider(component);
    }

    /**
     * Calls createEventTracker on every invocation and keeps no result.
     */
    public static AnalyticsConfig provideAnalyticsConfig (
            AnalyticsComponentFactory component
    ) {
        return (AnalyticsConfig) it0.g_2.d(
                component.createEventTracker()
        );
    }

    @Override
    public AnalyticsConfig get () {
        return provideAnalyticsConfig(component);
    }
}
