package analytics.bridge;

public abstract class ServiceInjector implements dagger.MembersInjector<AnalyticsEventBridge> {
    /**
     * Assigns the manager directly to the bridge's analyticsManagerContract field, replacing any earlier
     * value.
     */
    public static void injectService(AnalyticsEventBridge bridge, dagger.Lazy<app.analytics4.AnalyticsManager> manager) {
        bridge.analyticsManagerContract = manager;
    }
}
