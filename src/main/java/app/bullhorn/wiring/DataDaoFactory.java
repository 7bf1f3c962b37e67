package app.bullhorn.wiring;

import bullhorn.sync.MessageSyncRepository;

public final class DataDaoFactory implements it0.d_2 {

    private final RepositoryProvider module;

    public DataDaoFactory(RepositoryProvider module) {
        this.module = module;
    }

    public static DataDaoFactory create(RepositoryProvider module) {
        return new DataDaoFactory(module);
    }

    public static MessageSyncRepository provideDataDao(RepositoryProvider instance) {
        // createMessageRepository runs on every get. The factory stores only the
        // RepositoryProvider.
        return (MessageSyncRepository) it0.g_2.d(instance.createMessageRepository());
    }

    @Override
    public MessageSyncRepository get() {
        return provideDataDao(this.module);
    }
}
