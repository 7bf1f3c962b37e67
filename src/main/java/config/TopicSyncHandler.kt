/*
 * Responds to auth lifecycle events by resetting the state used for topic and message sync.
 * Logging in only reports success. Logging out resets the sync statuses and clears notification
 * channels. Swapping users also wipes the previous user's control topic data, sync pointer, topics
 * and messages. In both reset paths, dependencies are injected through SyncComponent before any
 * injected field is used.
 */
package config

import android.content.Context
import auth.lifecycle.AuthLifecycleListener
import auth.lifecycle.AuthLifecycleResult
import app.sync3.ControlTopicSyncManager
import app.bullhorn5.SyncComponent
import bullhorn.BullhornModule as BullhornLoggerFactory
import notifications.NotificationChannelHelper
import app.bullhorn4.BullhornPrefs
import sync.SyncStatusStore
import bullhorn.sync.BullhornDataSource
import bullhorn.sync.MessageSyncRepository
import com.valdano.appandroid.bullhorn.datasource.network.model.topic.enums.TopicSyncStatus
import javax.inject.Inject
import app.logging4.Logger
import app.logging4.logger

class TopicSyncHandler : AuthLifecycleListener {
    /**
     * Created lazily, so a handler that never logs builds no logger.
     */
    private val logger: Logger by lazy {
        logger(BullhornLoggerFactory::class, { BullhornLoggerFactory() })
    }

    @Inject
    lateinit var topicRepository: BullhornDataSource

    @Inject
    lateinit var messageRepository: MessageSyncRepository

    @Inject
    lateinit var controlTOpiRepository: ControlTopicSyncManager

    @Inject
    lateinit var coreConfig: BullhornPrefs

    /**
     * Does no work on login and reports success right away.
     */
    override suspend fun onUserLoggedIn(context: Context, userId: String) =
        AuthLifecycleResult().setSuccess(true)

    override suspend fun onUserLoggedOut(context: Context): AuthLifecycleResult {

        logger.debug(" from onUserLoggedOut")

        // The fields are lateinit and are filled only here, so this call must come before any of
        // them is read.
        SyncComponent.Factory.create(context).injectProcessor(this)

        // Reset the topic and message sync status.
        SyncStatusStore.updateTopicSyncStatus(TopicSyncStatus.NOT_SYNCED)
        SyncStatusStore.clearMessageSyncStatuses()

        NotificationChannelHelper.clear()

        return AuthLifecycleResult().setSuccess(true)
    }

    override suspend fun onUserSwapped(context: Context, userId: String) : AuthLifecycleResult {

        logger.debug(" from onUserSwapped")

        // This must run before controlTOpiRepository and the other fields below are used, or
        // accessing them throws UninitializedPropertyAccessException.
        SyncComponent.Factory.create(context).injectProcessor(this)

        // Reset the topic and message sync status.
        SyncStatusStore.updateTopicSyncStatus(TopicSyncStatus.NOT_SYNCED)
        SyncStatusStore.clearMessageSyncStatuses()

        // Remove the previous user's control topic data, sync pointer, topics and messages.
        controlTOpiRepository.clearSyncData()
        // Setting the pointer to null drops the stored sync position, so the next topic sync has
        // no pointer from the previous user.
        coreConfig.topicSyncPointer = null

        // Messages are deleted only when topic deletion returns true, so a false result leaves the
        // messages in place.
        if (topicRepository.deleteAll()) {
            messageRepository.deleteAll()
        }

        logger.debug(" from onUserSwapped completed")
        return AuthLifecycleResult().setSuccess(true)

    }
}
