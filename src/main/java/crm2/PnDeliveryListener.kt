/*
 * Turns delivery calls into events on three shared flows. Drawer notifications go to the display
 * flow, sync data to the notification flow, and retried notifications that pass validation to the
 * filter flow. Each emit runs in a job launched on the IO scope, so callers get their result
 * without waiting for any collector.
 */
package crm2

import android.content.Context
import app.drawer.DrawerNotificationData
import app.inbox.model.SyncData
import app.notify.NotificationDispatcher
import app.thread.TaskExecutor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PnDeliveryListener(private val notificationValidator: NotificationValidator): NotificationDispatcher {
    /**
     * These flows are created with no replay or buffer. Emit suspends until every current
     * subscriber takes the value, and a value emitted while no subscriber exists is dropped.
     */
    val notificationChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val displayChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val filterChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    override suspend fun sendNotifications(
        context: Context,
        notifications: List<DrawerNotificationData>,
        source: String
    ): NotificationDispatcher.SendResult {
        // Emitting in a launched job keeps this call from waiting on collectors; the order across
        // separate calls is not guaranteed. Every notification is handed on, so none failed.
        TaskExecutor.ioScope.launch {
            displayChannel.emit(notifications as Any)
        }
        return NotificationDispatcher.SendResult(true)
    }

    /**
     * Success is reported whether or not anyone collects the sync data.
     */
    override suspend fun sendNotification(context: Context, syncData: SyncData): NotificationDispatcher.SendResult {
        TaskExecutor.ioScope.launch {
            notificationChannel.emit(syncData as Any)
        }
        return NotificationDispatcher.SendResult(true)
    }

    override suspend fun retryNotifications(
        context: Context,
        notifications: List<DrawerNotificationData>,
        source: String
    ): NotificationDispatcher.SendResult {
        var allSuccess = true
        // An empty list counts as success and publishes nothing on the filter flow.
        if (notifications.isEmpty()) return NotificationDispatcher.SendResult(allSuccess)
        val failedNotifs = mutableListOf<DrawerNotificationData>()
        // Validation runs one notification at a time and may suspend on each.
        notifications.forEach { notification -> if(!notificationValidator.validate(notification, source)) {
            allSuccess = false
            failedNotifs.add(notification)
        }
        }
        // Publish only the notifications that passed validation
        TaskExecutor.ioScope.launch {
            // List minus set removes every element equal to a failed one. For example, [a, b, a]
            // with a failed leaves [b].
            filterChannel.emit((notifications - failedNotifs.toSet()) as Any)
        }
        // The result lists the failed notifications alongside the overall flag.
        return NotificationDispatcher.SendResult(allSuccess, failedNotifs)
    }
}
