/*
 * Builds an expandable text notification. applyStyle sets the title, the optional collapsed text
 * and sub text, and the shared defaults. It then sets the optional large icon, the big-text style,
 * the default sound and the priority.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.notification2.NotificationActions

/**
 * Only title and notificationActions have to be given; sound is off and priority is
 * PRIORITY_DEFAULT unless passed.
 */
data class BigTextNotification(
        private val title: String,

        private val text: String?,
        private val bigText: String?,

        private val largeIcon: Bitmap? = null,
        private val headerSubText: String? = null,

        private val shouldSound: Boolean = false,

        private val notificationPriority: Int = android.app.Notification.PRIORITY_DEFAULT,

        override val notificationActions: NotificationActions
) : NotificationBase() {

    override fun applyStyle(context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        builder.setContentTitle(title)
        text?.let {
            builder.setContentText(it)
        }
        headerSubText?.let {
            builder.setSubText(it)
        }
        applyDefaults(context, builder)
        // Set after applyDefaults so that a supplied largeIcon replaces the default resource icon
        // that applyDefaults put on the builder.
        largeIcon?.let {
            builder.setLargeIcon(it)
        }
        bigText?.let {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(it))
        }
        if (shouldSound) {
            // Uses the system's default notification sound URI.
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        // Always set, so any priority already on the builder is replaced by notificationPriority.
        builder.priority = notificationPriority
        return builder
    }
}
