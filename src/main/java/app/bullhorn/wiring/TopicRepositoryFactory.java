/*
 * Builds a FetchSource by passing one BullhornDataSource to UseCaseProvider.createTopicSyncTask.
 * On every call, get draws a value from the stored provider and casts it to BullhornDataSource. It
 * then routes through provideTopicRepository, which throws NullPointerException if the module
 * returns null. A provider that yields another type fails with ClassCastException.
 */
package app.bullhorn.wiring;

import app.bullhorn.messaging.FetchSource;
import bullhorn.sync.BullhornDataSource;

public final class TopicRepositoryFactory implements dagger.internal.Factory {

    private final UseCaseProvider module;

    private final javax.inject.Provider topicDaoProvider;

    public TopicRepositoryFactory(UseCaseProvider module, javax.inject.Provider topicDaoProvider) {
        this.module = module;
        this.topicDaoProvider = topicDaoProvider;
    }

    public static TopicRepositoryFactory create(UseCaseProvider module, javax.inject.Provider topicDaoProvider) {
        return new TopicRepositoryFactory(module, topicDaoProvider);
    }

    public static FetchSource provideTopicRepository(UseCaseProvider instance, BullhornDataSource topicDao) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createTopicSyncTask(topicDao));
    }

    @Override
    public FetchSource get() {
        return provideTopicRepository(this.module, (BullhornDataSource) this.topicDaoProvider.get());
    }
}
