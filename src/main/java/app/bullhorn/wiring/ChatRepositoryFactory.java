/*
 * Produces a MessageDispatcher2 by passing a BullhornDataSource and an AnalyticsSink to
 * UseCaseProvider.createAnalyticsTask. On every call, get draws one value from each stored
 * provider and casts it. It then routes both through provideChatRepository, which throws
 * NullPointerException if the module returns null.
 */
package app.bullhorn.wiring;

import app.bullhorn.messaging.MessageDispatcher2;
import bullhorn.sync.BullhornDataSource;
import app.analytics.AnalyticsSink;

public final class ChatRepositoryFactory implements dagger.internal.Factory {

    private final UseCaseProvider module;

    private final javax.inject.Provider topicDaoProvider;

    /**
     * get casts this provider's value to AnalyticsSink, so any other type fails with
     * ClassCastException at the first get call.
     */
    private final javax.inject.Provider messageDaoProvider;

    public ChatRepositoryFactory(UseCaseProvider module, javax.inject.Provider topicDaoProvider, javax.inject.Provider messageDaoProvider) {
        this.module = module;
        this.topicDaoProvider = topicDaoProvider;
        this.messageDaoProvider = messageDaoProvider;
    }

    public static ChatRepositoryFactory create(UseCaseProvider module, javax.inject.Provider topicDaoProvider, javax.inject.Provider messageDaoProvider) {
        return new ChatRepositoryFactory(module, topicDaoProvider, messageDaoProvider);
    }

    public static MessageDispatcher2 provideChatRepository(UseCaseProvider instance, BullhornDataSource topicDao, AnalyticsSink messagingComponent) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAnalyticsTask(topicDao, messagingComponent));
    }

    @Override
    public MessageDispatcher2 get() {
        // Order matters here: the data source goes first and the sink second, matching
        // createAnalyticsTask's parameters.
        return provideChatRepository(this.module, (BullhornDataSource) this.topicDaoProvider.get(), (AnalyticsSink) this.messageDaoProvider.get());
    }
}
