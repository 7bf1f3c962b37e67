/*
 * Builds a PollScheduler by passing a TopicAnalyticsConfig and BullhornPrefs to
 * UseCaseProvider.createPollingTask. On each call, get takes a fresh value from each provider and
 * casts it. It then goes through provideMessageRepository, whose null check throws
 * NullPointerException if the module returns null.
 */
package app.bullhorn.wiring;

import app.bullhorn.messaging.PollScheduler;
import app.bullhorn4.BullhornPrefs;
import app.topic.TopicAnalyticsConfig;

public final class MessageRepositoryFactory implements dagger.internal.Factory {

    private final UseCaseProvider module;

    /**
     * Must yield a TopicAnalyticsConfig, because get casts its value to that type; any other type
     * raises ClassCastException.
     */
    private final javax.inject.Provider repositoryProvider;

    /**
     * Must yield BullhornPrefs, for the same cast reason.
     */
    private final javax.inject.Provider storeProvider;

    public MessageRepositoryFactory(UseCaseProvider module, javax.inject.Provider repositoryProvider, javax.inject.Provider storeProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
    }

    public static MessageRepositoryFactory create(UseCaseProvider module, javax.inject.Provider repositoryProvider, javax.inject.Provider storeProvider) {
        return new MessageRepositoryFactory(module, repositoryProvider, storeProvider);
    }

    public static PollScheduler provideMessageRepository(UseCaseProvider instance, TopicAnalyticsConfig topicAnalyticsConfig, BullhornPrefs store) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPollingTask(topicAnalyticsConfig, store));
    }

    @Override
    public PollScheduler get() {
        return provideMessageRepository(this.module, (TopicAnalyticsConfig) this.repositoryProvider.get(), (BullhornPrefs) this.storeProvider.get());
    }
}
