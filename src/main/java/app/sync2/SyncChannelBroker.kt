/*
 * Lets sync code read a channel's stored context object and publish results to one or many
 * channels without calling SubscriptionHub directly; it keeps no state of its own.
 */
package app.sync2

import app.pubsub.SubscriptionHub

/**
 * Forwards channel lookups and notifications to SubscriptionHub by channel id.
 */
object SyncChannelBroker {

    fun fetchChannel(
        channelId: String,
    ): Any? = SubscriptionHub.getSubscriberContext(channelId)

    fun notifyChannel(
        channelIds: String,
        alignment: Boolean,
        acknowledge: Any?,
        epoch: Boolean = true,
    ) {
        // alignment is published as the success flag and epoch, true by default, as the
        // unsubscribe flag; the single-channel form also passes acknowledge as the value.
        SubscriptionHub.publish(
            channelId = channelIds,
            success = alignment,
            value = acknowledge,
            unsubscribe = epoch
        )
    }

    /**
     * Notifies each of the given channels.
     */
    fun notifyChannels(
        channelIds: ArrayList<String>,
        alignment: Boolean,
        epoch: Boolean = true,
    ) {
        // The batch form sends no value argument, and an empty list publishes nothing.
        channelIds.forEach { id ->
            SubscriptionHub.publish(
                channelId = id,
                success = alignment,
                unsubscribe = epoch
            )
        }
    }
}
