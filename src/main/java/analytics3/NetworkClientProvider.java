/*
 * Provides the SessionConfig returned by AnalyticsComponentFactory.getAnalyticsSettings. get and
 * the static provideNetworkClient query the component on every call and throw NullPointerException
 * if it returns null.
 */
package analytics3;

import app.session.SessionConfig;

public final class NetworkClientProvider implements dagger.internal.Factory {

    private final AnalyticsComponentFactory component;

    public NetworkClientProvider(AnalyticsComponentFactory component) {
        this.component = component;
    }

    public static NetworkClientProvider create(
            AnalyticsComponentFactory component
    ) {
        return new NetworkClientProvider(component);
    }

    public static SessionConfig provideNetworkClient (
            AnalyticsComponentFactory component
    ) {
        // Resolved eagerly inside setConfig, unlike the lazily injected trackers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.getAnalyticsSettings()
        );
    }

    @Override
    public SessionConfig get () {
        return provideNetworkClient(component);
    }
}
