/*
 * Builds a RepositoryHolder from a MessageSyncRepository and a BullhornDataSource through
 * UseCaseProvider.createMessageRequestFactory. On every call, get reads both stored providers and
 * casts their values. It routes them through provideSyncUseCase, which throws NullPointerException
 * when the module returns null.
 */
package app.bullhorn.wiring;

import bullhorn.sync.BullhornDataSource;
import bullhorn.sync.MessageSyncRepository;
import bullhorn.sync2.RepositoryHolder;

public final class SyncUseCaseFactory implements dagger.internal.Factory {

    private final UseCaseProvider module;

    /**
     * Must yield a MessageSyncRepository, because get casts its value to that type.
     */
    private final javax.inject.Provider messageDaoProvider;

    private final javax.inject.Provider topicDaoProvider;

    public SyncUseCaseFactory(UseCaseProvider module, javax.inject.Provider messageDaoProvider, javax.inject.Provider topicDaoProvider) {
        this.module = module;
        this.messageDaoProvider = messageDaoProvider;
        this.topicDaoProvider = topicDaoProvider;
    }

    public static SyncUseCaseFactory create(UseCaseProvider module, javax.inject.Provider messageDaoProvider, javax.inject.Provider topicDaoProvider) {
        return new SyncUseCaseFactory(module, messageDaoProvider, topicDaoProvider);
    }

    public static RepositoryHolder provideSyncUseCase(UseCaseProvider instance, MessageSyncRepository messageSyncRepository, BullhornDataSource bullhornDataSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMessageRequestFactory(messageSyncRepository, bullhornDataSource));
    }

    @Override
    public RepositoryHolder get() {
        // The message repository is passed before the data source, matching the module method's
        // parameter order.
        return provideSyncUseCase(this.module, (MessageSyncRepository) this.messageDaoProvider.get(), (BullhornDataSource) this.topicDaoProvider.get());
    }
}
