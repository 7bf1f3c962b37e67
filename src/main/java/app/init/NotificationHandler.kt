/*
 * Turns each list emitted by the dispatcher provider into posted notifications, with one analytics
 * event per post. init starts a coroutine on the IO scope that collects the flow. Each item is
 * converted by the legacy loader, given a channel by category and then by priority, and posted
 * through the manager wrapper under an id derived from its grouping key.
 */
package app.init

import android.content.Context
import app.drawer.DrawerNotificationData
import app.logging.MessageLogger
import app.messaging4.MessageCategory
import app.messaging4.Priority
import app.notification.NotificationBase
import app.notification4.LegacyNotificationLoader
import app.notifications.NotificationAnalytics
import app.placement.DispatcherProvider
import app.thread.TaskExecutor
import com.google.gson.Gson
import imageloader.NotificationIntents
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import notification.ChannelInfo
import notification2.NotificationConfig
import notification3.NotificationManagerWrapper
import java.util.HashMap

class NotificationHandler(
    private val context: Context,
    private val gson: Gson,
    private val notificationConfig: NotificationConfig,
    private val notificationManager: NotificationManagerWrapper,
    private val repository: DispatcherProvider,
    private val analyticsLogger: NotificationAnalytics,
    private val transformer : LegacyNotificationLoader,
    notificationChannelProvider: ChannelInfo
) : Initializable{

    private val notificationChannelProvider: ChannelInfo = notificationChannelProvider

    override fun init() {
        startCollecting()
    }

    /**
     * collect handles one list at a time, and its items are posted in order, so the next emission
     * waits until every post for the current list has returned.
     */
    private fun startCollecting() =  TaskExecutor.ioScope.launch {
            repository.unconfined.collect { list ->
                list.forEach { item -> postNotification(item) }
                // The count includes items skipped because the loader returned null.
                MessageLogger.logMessage { "Drawer list count: ${list.size}" }
            }
        }

    // Orders, transactional and urgent/high priority messages use the primary channel
    private fun channelFor(n: DrawerNotificationData): String =
        when (MessageCategory.fromValue(n.meta.communicationIntentType)) {
            MessageCategory.ORDERS, MessageCategory.TRANSACTIONAL -> notificationChannelProvider.getChannelId()
            else -> when (Priority.fromValue(n.placementProperties?.visibilityImportance)) {
                Priority.URGENT, Priority.HIGH -> notificationChannelProvider.getChannelId()
                else -> notificationChannelProvider.name
            }
        }


    /**
     * The builder lambda is passed on so that callers fill the event's map in place.
     */
    private fun logAnalytics(eventType: String, modifier: HashMap<String, Any?>.() -> Unit) {
        analyticsLogger.log(eventType, block = modifier)
    }

    private suspend fun postNotification(n: DrawerNotificationData) {
        // A null result skips the item entirely: nothing is posted or logged.
        val notification : NotificationBase = transformer.loadNotification(n) ?: return

        // Messages that share a groupingKey get the same id and unique key, while ungrouped ones
        // fall back to their messageId.
        val key = n.groupingKey ?: n.messageId
        val id = key.hashCode()
        val channelId = channelFor(n)

        notificationManager.post(
            context = context,
            data =  notification,
            channelId =  channelId,
            id =  id,
            uniqueKey =  NotificationIntents.buildIntentKey (n.meta.communicationIntentType ?: "UNKNOWN", key),
        )

        logAnalytics("APP_NOTIFICATION_POSTED") {
            // A null parse result leaves deeplink null, but the event is still logged.
            val template = NotificationIntents.parseTemplate(gson, n.template)
            this["deeplink"]    = template?.getDeeplink()
            this["messageId"]    = n.messageId
        }
    }
}
