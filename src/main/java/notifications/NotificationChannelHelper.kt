/*
 * Forwards channel subscriptions and a global clear to SubscriptionHub, keeping no state of its
 * own.
 */
package notifications

import app.pubsub.SubscriptionHub
import app.result.Result

object NotificationChannelHelper {

    /**
     * Returns the hub's Boolean unchanged; context is passed on as subscriberContext.
     */
    fun subscribe(channelId: String, callback: (Result) -> Unit, context: Any?): Boolean {
        return SubscriptionHub.subscribe(
            channelId = channelId,
            subscriberContext = context,
            callback = callback
        )
    }

    fun clear() {
        SubscriptionHub.clear()
    }
}
