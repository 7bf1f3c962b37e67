/*
 * Registers Android notification channels on demand and returns their ids. Each ChannelInfo getter
 * builds a channel for one fixed NotificationChannel2 entry and sets its importance, description
 * and sound. It registers the channel with the system NotificationManager on every call. The
 * getter then returns that entry's channelId.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class NotificationChannelManager(private val context: Context) : ChannelInfo {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * ORDERS is the only type given high importance, and every other type gets the default.
     */
    private fun importanceFor(type: NotificationChannel2): Int = when (type) {
        NotificationChannel2.ORDERS -> NotificationManager.IMPORTANCE_HIGH
        else -> NotificationManager.IMPORTANCE_DEFAULT
    }

    private fun createChannel(type: NotificationChannel2): String {
        val channelId = type.channelId
        val importance = importanceFor(type)

        val channel = NotificationChannel(
            channelId,
            type.getName(),
            importance
        ).apply {
            description = type.description
        }
        // Sound has to be set before createNotificationChannel, because Android ignores later app
        // changes to an existing channel's behaviour.
        applySoundSetting(channel, type)

        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    private fun applySoundSetting(channel: NotificationChannel, type: NotificationChannel2) {
        // A type not flagged high priority has its sound cleared, so its notifications play
        // silently.
        if (!type.isHighPriority) {
            channel.setSound(null, null)
        }
    }

    override fun getChannelId(): String = createChannel(NotificationChannel2.ORDERS)

    override fun getName(): String = createChannel(NotificationChannel2.INFORMATIONAL)
}
