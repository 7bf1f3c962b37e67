/*
 * Supplies the MessageSyncRepository created by RepositoryProvider.createMessageRepository and
 * fails with NullPointerException on a null result. Nothing is cached here, so each get call
 * invokes the module method again.
 */
package app.bullhorn.wiring;

import bullhorn.sync.MessageSyncRepository;

public final class DataDaoFactory implements dagger.internal.Factory {

    private final RepositoryProvider module;

    public DataDaoFactory(RepositoryProvider module) {
        this.module = module;
    }

    public static DataDaoFactory create(RepositoryProvider module) {
        return new DataDaoFactory(module);
    }

    public static MessageSyncRepository provideDataDao(RepositoryProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMessageRepository());
    }

    @Override
    public MessageSyncRepository get() {
        return provideDataDao(this.module);
    }
}
