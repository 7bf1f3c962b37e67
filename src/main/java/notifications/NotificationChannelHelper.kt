package notifications

import app.pubsub.SubscriptionHub

object NotificationChannelHelper {

    fun subscribe(channelId: String, callback: (Map<String, Any>?) -> Unit, context: Any?): Boolean {
        return SubscriptionHub.instance.subscribe(
            eventType = channelId,
            context = context,
            handler = callback
        )
    }

    /**
     * Acts on the shared hub instance, not only on channels subscribed here.
     */
    fun clear() {
        SubscriptionHub.instance.clear()
    }
}
