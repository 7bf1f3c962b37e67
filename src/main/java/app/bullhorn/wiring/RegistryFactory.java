/*
 * Supplies the NetworkMonitor from DispatcherProvider.getNetworkUtil and throws
 * NullPointerException if it is null. This is the type that BullhornServiceFactory casts its third
 * provider to.
 */
package app.bullhorn.wiring;

import app.network.NetworkMonitor;

public final class RegistryFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    public RegistryFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static RegistryFactory create(DispatcherProvider module) {
        return new RegistryFactory(module);
    }

    public static NetworkMonitor provideRegistry(DispatcherProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getNetworkUtil());
    }

    @Override
    public NetworkMonitor get() {
        return provideRegistry(this.module);
    }
}
