package app.bullhorn.wiring;

import app.bullhorn.messaging.PollScheduler;
import app.bullhorn4.BullhornPrefs;
import app.topic.TopicAnalyticsConfig;

public final class MessageRepositoryFactory implements it0.d_2 {

    private final UseCaseProvider module;

    /**
     * Supplies the TopicAnalyticsConfig argument to createPollingTask, while storeProvider
     * supplies the BullhornPrefs.
     */
    private final ku0.a_2 repositoryProvider;

    private final ku0.a_2 storeProvider;

    public MessageRepositoryFactory(UseCaseProvider module, ku0.a_2 repositoryProvider, ku0.a_2 storeProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
    }

    public static MessageRepositoryFactory create(UseCaseProvider module, ku0.a_2 repositoryProvider, ku0.a_2 storeProvider) {
        return new MessageRepositoryFactory(module, repositoryProvider, storeProvider);
    }

    public static PollScheduler provideMessageRepository(UseCaseProvider instance, TopicAnalyticsConfig topicAnalyticsConfig, BullhornPrefs store) {
        return (PollScheduler) it0.g_2.d(instance.createPollingTask(topicAnalyticsConfig, store));
    }

    @Override
    public PollScheduler get() {
        // Providers are queried left to right on each get. A value of the wrong type fails at its
        // cast before createPollingTask runs.
        return provideMessageRepository(this.module, (TopicAnalyticsConfig) this.repositoryProvider.get(), (BullhornPrefs) this.storeProvider.get());
    }
}
