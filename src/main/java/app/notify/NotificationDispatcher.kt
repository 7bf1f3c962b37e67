/*
 * Declares three ways to deliver drawer notifications: a batch under a request id, a single
 * SyncData item, or a retry of earlier failures. Each call suspends and returns a nullable
 * SendResult, and its failedNotifs list has the type that retryNotifications accepts.
 */
package app.notify

import android.content.Context
import app.drawer.DrawerNotificationData
import app.inbox.model.SyncData

interface NotificationDispatcher {
    suspend fun sendNotifications(
        context: Context,
        notifications: List<DrawerNotificationData>,
        requestId: String
    ): SendResult?

    suspend fun sendNotification(context: Context, syncData: SyncData): SendResult?

    suspend fun retryNotifications(
        context: Context,
        failedNotifs: List<DrawerNotificationData>,
        requestId: String
    ): SendResult?

    data class SendResult(
        val allSuccess: Boolean,
        val failedNotifs: List<DrawerNotificationData>? = null
    )
}
