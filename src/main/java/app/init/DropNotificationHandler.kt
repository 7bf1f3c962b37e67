/*
 * Posts system notifications for drops emitted by the dispatcher provider, but only while the
 * observed session count equals 1. init starts an IO coroutine that watches the session count. A
 * count of 1 starts a second coroutine that collects repository.io, and any other count cancels
 * it. Each emitted list is posted drop by drop, with each post logged to analytics. Afterwards,
 * every drop's messageId is passed to repository.fetch.
 */
package app.init

import android.content.Context
import app.drop.DropDataModel
import app.logging.MessageLogger
import app.messaging4.MessageCategory
import app.notification4.NotificationLoader
import app.notifications.NotificationAnalytics
import app.placement.DispatcherProvider
import app.thread.TaskExecutor
import session.SessionHelper
import com.google.gson.Gson
import imageloader.NotificationIntents
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import notification.ChannelInfo
import notification3.NotificationManagerWrapper

class DropNotificationHandler(
    private val context: Context,
    private val gson: Gson,
    private val analyticsLogger: NotificationAnalytics,
    private val notificationManager: NotificationManagerWrapper,
    private val transformer: NotificationLoader,
    private val repository: DispatcherProvider,
    private val userSessionHelper: SessionHelper,
    private val notificationChannelProvider: ChannelInfo,
) : Initializable {
    /**
     * The drop-collecting coroutine, kept so that a later session count other than 1 can cancel
     * it.
     */
    private var job: Job? = null

    override fun init() {
        startSessionObserver()
    }

    private fun startSessionObserver(): Job {
        return TaskExecutor.getIoScope().launch {
            // A session count of 1 starts observing drops; any other value stops it.
            userSessionHelper.observeSessionCount().collectLatest { count ->
                if (count == 1) startDropJob() else job?.cancel()
            }
        }
    }

    private suspend fun startDropJob() {
        // Prevents a second collector when the count emits 1 again while collection is still
        // running.
        if (job?.isActive == true) return
        job = TaskExecutor.getIoScope().launch {
            // With collectLatest, a newly emitted list cancels any unfinished processing of the
            // previous list.
            repository.io.collectLatest { dropDataModelList ->
                processDropList(dropDataModelList)
            }
        }
    }

    private suspend fun processDropList(dropDataModelList: List<DropDataModel>) {
        dropDataModelList.forEach { dropDataModel ->
            processDrop(dropDataModel)
        }
        // Runs in its own coroutine after all drops are posted, so this method returns without
        // waiting for the fetches.
        launchDropList(dropDataModelList)
        MessageLogger.logMessage { "Drop list count: ${dropDataModelList.size}" }
    }

    private fun launchDropList(dropDataModelList: List<DropDataModel>) =
        TaskExecutor.getIoScope().launch {
            dropDataModelList.forEach { dropDataModel ->
                repository.fetch(dropDataModel.messageId)
            }
        }

    private suspend fun processDrop(dropDataModel: DropDataModel) {
        // A drop the loader cannot turn into a notification is skipped entirely: it is neither
        // posted nor logged.
        val notification = transformer.loadNotification(dropDataModel) ?: return
        val transactionId = dropDataModel.groupingKey ?: dropDataModel.messageId
        // Drops that share a groupingKey get the same id, whatever their messageIds are.
        val id = transactionId.hashCode()
        val channelId = resolveChannelId(dropDataModel)
        // A null intent type becomes "UNKNOWN" in the notification's unique key.
        val messageType = dropDataModel.meta.communicationIntentType ?: "UNKNOWN"
        notificationManager.post(
            context = context,
            data = notification,
            channelId = channelId,
            id = id,
            uniqueKey = NotificationIntents.buildIntentKey(messageType, transactionId)
        )
        logAnalytics("APP_DROP_NOTIFICATION_POSTED") {
            // The deeplink entry is null whenever parsing the template yields null.
            val parsedTemplate = NotificationIntents.parseTemplate(gson, dropDataModel.template)
            put("deeplink", parsedTemplate?.getDeeplink())
            put("messageId", dropDataModel.messageId)
        }
    }

    private fun resolveChannelId(dropDataModel: DropDataModel): String {
        val category = MessageCategory.Companion.fromValue(dropDataModel.meta.communicationIntentType)
        return when (category) {
            MessageCategory.ORDERS, MessageCategory.TRANSACTIONAL -> notificationChannelProvider.getChannelId()
            else -> notificationChannelProvider.getChannelId()
        }
    }

    private fun logAnalytics(eventName: String, block: java.util.HashMap<String, Any?>.() -> Unit) {
        analyticsLogger.log(eventName, block = block)
    }
}
