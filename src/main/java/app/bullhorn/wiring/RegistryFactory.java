package app.bullhorn.wiring;

import app.network.NetworkMonitor;

public final class RegistryFactory implements it0.d_2 {

    private final DispatcherProvider module;

    public RegistryFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static RegistryFactory create(DispatcherProvider module) {
        return new RegistryFactory(module);
    }

    public static NetworkMonitor provideRegistry(DispatcherProvider instance) {
        // The NetworkMonitor comes from getNetworkUtil on DispatcherProvider and is fetched again
        // on every get.
        return (NetworkMonitor) it0.g_2.d(instance.getNetworkUtil());
    }

    @Override
    public NetworkMonitor get() {
        return provideRegistry(this.module);
    }
}
