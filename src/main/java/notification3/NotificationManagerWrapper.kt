package notification3

import android.content.Context
import app.notification.NotificationBase

/** Posts a built notification model on a channel under an id and a tag. */
interface NotificationManagerWrapper {
    fun post(context: Context, data: NotificationBase, channelId: String, id: Int, uniqueKey: String)
}
