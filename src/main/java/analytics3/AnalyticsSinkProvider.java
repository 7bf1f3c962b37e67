package analytics3;

import app.analytics4.AnalyticsConfig;

/**
 * Yields an AnalyticsConfig from createEventRecorder. AnalyticsConfigProvider yields the same type
 * from createEventTracker.
 */
public final class AnalyticsSinkProvider  implements it0.d_2 {

    private final AnalyticsComponentFactory component;

    public AnalyticsSinkProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static AnalyticsSinkProvider create(
            AnalyticsComponentFactory component
    ) {
        return new AnalyticsSinkProvider(component);
    }

    /**
     * Calls createEventRecorder on every invocation and keeps no result.
     */
    public static AnalyticsConfig provideAnalyticsSink (
            AnalyticsComponentFactory component
    ) {
        return (AnalyticsConfig) it0.g_2.d(
                component.createEventRecorder()
        );
    }

    @Override
    public AnalyticsConfig get () {
        return provideAnalyticsSink(component);
    }
}
