package app.notification2

import android.app.PendingIntent
import androidx.core.app.NotificationCompat

data class NotificationActions(
    private val clickIntent: PendingIntent?, // Action when tapped
    private val dismissIntent: PendingIntent?, // Action when dismissed
    private val actionList: List<NotificationCompat.Action>
) {
    /**
     * A null intent leaves that slot on the builder untouched; actions are added in list order.
     */
    fun applyTo(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        clickIntent?.let { builder.setContentIntent(it) } // Attach the click action to the notification
        dismissIntent?.let { builder.setDeleteIntent(it) } // Attach the dismiss action to the notification
        actionList.forEach { builder.addAction(it) } // Add each action to the notification
        return builder // Return the configured builder
    }
}
