/*
 * Supplies the TopicSyncManager built by BullhornComponent.createMessageSender and throws
 * NullPointerException on a null result. get forwards to the static provideNetworkClient, so both
 * entry points share the check.
 */
package app.bullhorn.wiring;

import app.sync5.TopicSyncManager;

public final class NetworkClientFactory implements dagger.internal.Factory {

    private final BullhornComponent module;

    public NetworkClientFactory(BullhornComponent module) {
        this.module = module;
    }

    public static NetworkClientFactory create(BullhornComponent module) {
        return new NetworkClientFactory(module);
    }

    public static TopicSyncManager provideNetworkClient(BullhornComponent instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMessageSender());
    }

    @Override
    public TopicSyncManager get() {
        return provideNetworkClient(this.module);
    }
}
