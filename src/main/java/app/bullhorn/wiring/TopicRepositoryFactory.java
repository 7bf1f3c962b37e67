package app.bullhorn.wiring;

import app.bullhorn.messaging.FetchSource;
import bullhorn.sync.BullhornDataSource;

public final class TopicRepositoryFactory implements it0.d_2 {

    private final UseCaseProvider module;

    private final ku0.a_2 topicDaoProvider;

    public TopicRepositoryFactory(UseCaseProvider module, ku0.a_2 topicDaoProvider) {
        this.module = module;
        this.topicDaoProvider = topicDaoProvider;
    }

    public static TopicRepositoryFactory create(UseCaseProvider module, ku0.a_2 topicDaoProvider) {
        return new TopicRepositoryFactory(module, topicDaoProvider);
    }

    public static FetchSource provideTopicRepository(UseCaseProvider instance, BullhornDataSource topicDao) {
        return (FetchSource) it0.g_2.d(instance.createTopicSyncTask(topicDao));
    }

    @Override
    public FetchSource get() {
        // The data source is fetched from topicDaoProvider on every get and handed to
        // createTopicSyncTask. Nothing is cached here.
        return provideTopicRepository(this.module, (BullhornDataSource) this.topicDaoProvider.get());
    }
}
