/*
 * Produces a TopicAnalyticsConfig by passing a BullhornDataSource to
 * DispatcherProvider.createPollManager. MessageRepositoryFactory casts its first provider to this
 * result type.
 */
package app.bullhorn.wiring;

import bullhorn.sync.BullhornDataSource;
import app.topic.TopicAnalyticsConfig;

public final class WorkerFactory implements dagger.internal.Factory {

    private final DispatcherProvider module;

    /**
     * Must yield a BullhornDataSource. get reads and casts it on every call, so a wrong type fails
     * with ClassCastException.
     */
    private final javax.inject.Provider dataSourceProvider;

    public WorkerFactory(DispatcherProvider module, javax.inject.Provider dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static WorkerFactory create(DispatcherProvider module, javax.inject.Provider dataSourceProvider) {
        return new WorkerFactory(module, dataSourceProvider);
    }

    public static TopicAnalyticsConfig provideWorker(DispatcherProvider instance, BullhornDataSource dataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPollManager(dataSource));
    }

    @Override
    public TopicAnalyticsConfig get() {
        return provideWorker(this.module, (BullhornDataSource) this.dataSourceProvider.get());
    }
}
