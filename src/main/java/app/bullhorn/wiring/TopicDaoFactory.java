/*
 * Supplies the BullhornDataSource created by RepositoryProvider.createTopicRepository and throws
 * NullPointerException on null. Several factories here, such as TopicRepositoryFactory and
 * WorkerFactory, cast their provider values to this type.
 */
package app.bullhorn.wiring;

import bullhorn.sync.BullhornDataSource;

public final class TopicDaoFactory implements dagger.internal.Factory {

    private final RepositoryProvider module;

    public TopicDaoFactory(RepositoryProvider module) {
        this.module = module;
    }

    public static TopicDaoFactory create(RepositoryProvider module) {
        return new TopicDaoFactory(module);
    }

    public static BullhornDataSource provideTopicDao(RepositoryProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTopicRepository());
    }

    @Override
    public BullhornDataSource get() {
        return provideTopicDao(this.module);
    }
}
