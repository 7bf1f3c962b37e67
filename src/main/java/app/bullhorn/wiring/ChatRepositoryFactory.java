package app.bullhorn.wiring;

import app.bullhorn.messaging.MessageDispatcher2;
import bullhorn.sync.BullhornDataSource;
import app.analytics.AnalyticsSink;

public final class ChatRepositoryFactory implements it0.d_2 {

    private final UseCaseProvider module;

    private final ku0.a_2 topicDaoProvider;

    /**
     * Its value is cast to AnalyticsSink and passed as the messagingComponent argument.
     */
    private final ku0.a_2 messageDaoProvider;

    public ChatRepositoryFactory(UseCaseProvider module, ku0.a_2 topicDaoProvider, ku0.a_2 messageDaoProvider) {
        this.module = module;
        this.topicDaoProvider = topicDaoProvider;
        this.messageDaoProvider = messageDaoProvider;
    }

    public static ChatRepositoryFactory create(UseCaseProvider module, ku0.a_2 topicDaoProvider, ku0.a_2 messageDaoProvider) {
        return new ChatRepositoryFactory(module, topicDaoProvider, messageDaoProvider);
    }

    public static MessageDispatcher2 provideChatRepository(UseCaseProvider instance, BullhornDataSource topicDao, AnalyticsSink messagingComponent) {
        return (MessageDispatcher2) it0.g_2.d(instance.createAnalyticsTask(topicDao, messagingComponent));
    }

    @Override
    public MessageDispatcher2 get() {
        // topicDaoProvider is read first. Each get calls both providers again before
        // createAnalyticsTask runs.
        return provideChatRepository(this.module, (BullhornDataSource) this.topicDaoProvider.get(), (AnalyticsSink) this.messageDaoProvider.get());
    }
}
