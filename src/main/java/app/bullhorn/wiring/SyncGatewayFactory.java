/*
 * Supplies the SyncResultPublisher produced by DispatcherProvider.createEventFormatter and throws
 * NullPointerException if the module returns null. get forwards to the static provideSyncGateway
 * on every call, so nothing is cached.
 */
package app.bullhorn.wiring;

import app.sync2.SyncResultPublisher;

public final class SyncGatewayFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    public SyncGatewayFactory(DispatcherProvider module) {
        this.module = module;
    }

    public static SyncGatewayFactory create(DispatcherProvider module) {
        return new SyncGatewayFactory(module);
    }

    public static SyncResultPublisher provideSyncGateway(DispatcherProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createEventFormatter());
    }

    @Override
    public SyncResultPublisher get() {
        return provideSyncGateway(this.module);
    }
}
