/*
 * Fills a notification builder with the optional title, text and large icon, then adds the shared
 * defaults from NotificationBase. NotificationBase.build adds the actions before it calls
 * applyStyle.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.notification2.NotificationActions

// Basic notification whose title, text and large icon are each set only when present
data class BasicNotification(
        private val title: String?,
        private val text: String?,

        private val largeIcon: Bitmap?,

        override val notificationActions: NotificationActions

) : NotificationBase() {
    override fun applyStyle(context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        // A null field leaves whatever the builder already holds for that slot instead of clearing
        // it.
        title?.let {
            builder.setContentTitle(title)
        }
        text?.let {
            builder.setContentText(text)
        }
        largeIcon?.let {
            builder.setLargeIcon(largeIcon)
        }
        applyDefaults(context, builder)
        // Returns the same builder it was given, changed in place, so build can chain it.
        return builder
    }
}
