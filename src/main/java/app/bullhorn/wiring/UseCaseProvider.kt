/*
 * Assembles the sync tasks from repositories, contracts and monitors that the caller supplies.
 * Where no parameter covers a need, preferences and the poll manager are filled in from the shared
 * BullhornComponent. Every method returns a new object and stores nothing, so callers decide
 * whether tasks share repositories.
 */
package app.bullhorn.wiring

import android.content.Context
import app.analytics.AnalyticsSink
import app.bullhorn.messaging.MessageDispatcher2 as BullhornSyncProvider
import app.bullhorn.messaging.FetchSource
import app.bullhorn.messaging.MessageCourierRegistry
import app.bullhorn.messaging.MessagePublisher
import app.bullhorn.messaging.PollScheduler
import app.bullhorn4.BullhornPrefs
import app.network.NetworkMonitor
import app.topic.TopicAnalyticsConfig
import bullhorn.sync.BullhornDataSource
import bullhorn.sync.MessageSyncRepository
import bullhorn.sync2.BullhornRegistrationHub
import bullhorn.sync2.BullhornSyncProviderImp
import bullhorn.sync2.MessageSyncService
import bullhorn.sync2.PollScheduler as PollSchedulerImpl
import bullhorn.sync2.RepositoryHolder
import bullhorn.sync2.TopicSyncService
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract

/**
 * Builds the Bullhorn sync tasks from their repositories and contracts.
 */
open class UseCaseProvider(private val context: Context) {

    /**
     * Only pairs the two repositories; no component lookup happens.
     */
    open fun createMessageRequestFactory(
        messageRepository: MessageSyncRepository,
        topicRepository: BullhornDataSource
    ): RepositoryHolder = RepositoryHolder(messageRepository, topicRepository)

    /**
     * PollSchedulerImpl is the bullhorn.sync2 class, returned through the app.bullhorn.messaging
     * PollScheduler type.
     */
    open fun createPollingTask(
        bullhornPollManager: TopicAnalyticsConfig,
        coreConfig: BullhornPrefs
    ): PollScheduler = PollSchedulerImpl(bullhornPollManager, coreConfig)

    open fun createTopicSyncTask(
        topicRepository: BullhornDataSource
    ): FetchSource = TopicSyncService(topicRepository)

    open fun createMessageSyncTask(
        messageRepository: MessageSyncRepository,
        coreConfig: BullhornPrefs
    ): MessagePublisher = MessageSyncService(messageRepository, coreConfig)

    /**
     * Only the preferences are not passed in; they are read from the component at call time.
     */
    open fun createSubSystemSyncTask(
        messageDispatcherContract: MessageDispatcherContract,
        subSystemRegistrationContract: SubSystemRegistrationContract,
        networkUtil: NetworkMonitor
    ): MessageCourierRegistry = BullhornRegistrationHub(
        messageDispatcherContract,
        subSystemRegistrationContract,
        networkUtil,
        BullhornComponent.getInstance(context).coreConfig
    )

    /**
     * Builds a fresh TopicMessageSyncManager, with its own TopicSyncManager, through the
     * component, and a fresh TopicSyncService through createTopicSyncTask. Both receive the same
     * topicRepository, and a subclass override of createTopicSyncTask changes the task used here.
     */
    open fun createAnalyticsTask(
        topicRepository: BullhornDataSource,
        analyticsManagerContract: AnalyticsSink
    ): BullhornSyncProvider = BullhornSyncProviderImp(
        BullhornComponent.getInstance(context).createPollManager(topicRepository),
        BullhornComponent.getInstance(context).coreConfig,
        createTopicSyncTask(topicRepository),
        analyticsManagerContract
    )
}
