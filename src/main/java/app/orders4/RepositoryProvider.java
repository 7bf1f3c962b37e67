package app.orders4;

import it0.d_2;
import it0.g_2;

import app.sync3.ControlTopicSyncManager;

public final class RepositoryProvider implements d_2 {
    private final OrderRepositoryProvider factory;

    public RepositoryProvider(OrderRepositoryProvider orderRepositoryProvider) {
        this.factory = orderRepositoryProvider;
    }

    public static RepositoryProvider create(OrderRepositoryProvider orderRepositoryProvider) {
        return new RepositoryProvider(orderRepositoryProvider);
    }

    public static ControlTopicSyncManager resolveRepository(OrderRepositoryProvider orderRepositoryProvider) {
        // The repository is asked for on every call and nothing is cached here, so each get()
        // reflects what the provider returns at that moment.
        return (ControlTopicSyncManager) g_2.d(orderRepositoryProvider.getOrderRepository());
    }

    @Override
    public ControlTopicSyncManager get() {
        return resolveRepository(this.factory);
    }
}
