/*
 * Supplies an AnalyticsTracker obtained from AnalyticsComponentFactory.getEventRecorder. get
 * routes through the static provideAnalyticsSink, so both paths share one null check.
 */
package analytics3;

import app.analytics4.AnalyticsTracker;

/**
 * Yields an AnalyticsTracker from getEventRecorder. AnalyticsConfigProvider yields the same type
 * from createEventTracker.
 */
public final class AnalyticsSinkProvider  implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public AnalyticsSinkProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static AnalyticsSinkProvider create(
            AnalyticsComponentFactory component
    ) {
        return new AnalyticsSinkProvider(component);
    }

    public static AnalyticsTracker provideAnalyticsSink (
            AnalyticsComponentFactory component
    ) {
        // A null from getEventRecorder raises NullPointerException here instead of being handed to
        // a caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getEventRecorder()
        );
    }

    @Override
    public AnalyticsTracker get () {
        return provideAnalyticsSink(component);
    }
}
