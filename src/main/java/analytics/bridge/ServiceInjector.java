package analytics.bridge;

public abstract class ServiceInjector implements members.Binding {
    /**
     * Assigns the manager directly to the bridge's analyticsManager field, replacing any earlier
     * value.
     */
    public static void injectService(AnalyticsEventBridge bridge, members.FcmRegistrationManager manager) {
        bridge.analyticsManager = manager;
    }
}
