/*
 * Posts app notifications through the system NotificationManager. post sends a
 * BigPictureNotification through postWithCallback, which fills a builder, waits for its image-load
 * callback, then shows the notification and reports the load outcome to analytics. Every other
 * type is built at once by buildNotification and shown. Both paths start in createBuilder and end
 * in showNotification.
 */
package notification3

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.notification.BigPictureNotification
import app.notification.NotificationBase
import app.notifications.NotificationAnalytics

class NotificationPoster(
    private val analyticsLogger: NotificationAnalytics
) : NotificationManagerWrapper {
    /**
     * Auto-cancel makes the notification dismiss itself when the user taps it.
     */
    private fun createBuilder(context: Context, channelId: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId).apply { setAutoCancel(true) }

    private fun postWithCallback(
        context: Context, notification: BigPictureNotification,
        channelId: String, notificationId: Int,
        notificationTag: String
    ) {
        val builder = createBuilder(context, channelId)
        notification.build(context, builder)
        // The notification is shown inside the callback whether or not the image loaded, and both
        // exception values, possibly null, are then passed to analytics.
        notification.loadImage(context, builder) { exception, copy ->
            showNotification(context, builder.build(), notificationId, notificationTag)
            logError(exception, copy, notificationId)
        }
    }

    private fun logError(exception: Exception?, copy: Exception?, notificationId: Int) {
        analyticsLogger.logImageLoadFailed(exception, copy, notificationId)
    }

    private fun showNotification(
        context: Context,
        notification: Notification, notificationId: Int, notificationTag: String?
    ) {
        // Returns without posting if the service lookup yields null.
        val notificationManager =
            context.getSystemService("notification") as NotificationManager? ?: return
        // Only-alert-once keeps a re-post under the same id and tag from sounding or vibrating
        // again.
        notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
        // Any RuntimeException from notify is swallowed, so a failed post is dropped without
        // reaching the caller.
        try {
            if (notificationTag != null) {
                notificationManager.notify(notificationTag, notificationId, notification)
            } else {
                notificationManager.notify(notificationId, notification)
            }
        } catch (ignore: RuntimeException) {
        }
    }

    override fun post(
        context: Context, notification: NotificationBase,
        channelId: String, notificationId: Int, notificationTag: String
    ) {
        if (notification is BigPictureNotification) {
            postWithCallback(context, notification, channelId, notificationId, notificationTag)
        } else {
            showNotification(
                context, buildNotification(context, notification, channelId), notificationId,
                notificationTag
            )
        }
    }

    fun buildNotification(
        context: Context,
        notification: NotificationBase,
        channelId: String
    ): Notification {
        val builder = createBuilder(context, channelId)
        notification.build(context, builder)
        return builder.build()
    }
}
