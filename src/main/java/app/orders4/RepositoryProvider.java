/*
 * Dagger factory that yields the ControlTopicSyncManager held by an OrderRepositoryProvider: get
 * forwards its stored provider to the static resolveRepository, which callers can also use without
 * an instance.
 */
package app.orders4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.sync3.ControlTopicSyncManager;

public final class RepositoryProvider implements Factory {
    private final OrderRepositoryProvider factory;

    public RepositoryProvider(OrderRepositoryProvider orderRepositoryProvider) {
        this.factory = orderRepositoryProvider;
    }

    public static RepositoryProvider create(OrderRepositoryProvider orderRepositoryProvider) {
        return new RepositoryProvider(orderRepositoryProvider);
    }

    /**
     * Reads getOrderRepository on every call, and checkNotNullFromProvides throws
     * NullPointerException if that returns null, so null never leaves here.
     */
    public static ControlTopicSyncManager resolveRepository(OrderRepositoryProvider orderRepositoryProvider) {
        return Preconditions.checkNotNullFromProvides(orderRepositoryProvider.getOrderRepository());
    }

    @Override
    public ControlTopicSyncManager get() {
        return resolveRepository(this.factory);
    }
}
