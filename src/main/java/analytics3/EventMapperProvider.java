/*
 * Supplies the AnalyticsLoggerModule returned by AnalyticsComponentFactory.getCoreConfig. get
 * delegates to the static provideEventMapper, so both share one non-null check.
 */
package analytics3;

import app.analytics4.AnalyticsLoggerModule;

public final class EventMapperProvider implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public EventMapperProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static EventMapperProvider create(
            AnalyticsComponentFactory component
    ) {
        return new EventMapperProvider(component);
    }

    public static AnalyticsLoggerModule provideEventMapper (
            AnalyticsComponentFactory component
    ) {
        // Throws NullPointerException if getCoreConfig yields null; every logger-factory injection
        // in DaggerAnalyticsComponent depends on this value.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getCoreConfig()
        );
    }

    @Override
    public AnalyticsLoggerModule get () {
        return provideEventMapper(component);
    }
}
