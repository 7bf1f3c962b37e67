/*
 * Provides the EventSender returned by AnalyticsComponentFactory.getEventPipeline. get delegates
 * to the static provideAnalyticsLogger, which queries the component on every call and throws
 * NullPointerException on a null result.
 */
package analytics3;

import app.analytics2.EventSender;

public final class AnalyticsLoggerProvider implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public AnalyticsLoggerProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static AnalyticsLoggerProvider create(
            AnalyticsComponentFactory component
    ) {
        return new AnalyticsLoggerProvider(component);
    }

    /**
     * Being static, it can be called with only a component in hand and no factory instance.
     */
    public static EventSender provideAnalyticsLogger (
            AnalyticsComponentFactory component
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getEventPipeline()
        );
    }

    @Override
    public EventSender get () {
        return provideAnalyticsLogger(component);
    }
}
