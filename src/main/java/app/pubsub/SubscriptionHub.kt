/*
 * Keeps a map from channel id to an owning context plus its callbacks. Publish hands a Result to
 * each callback and, by default, then drops the channel, so subscriptions are one-shot unless
 * unsubscribe is false. Every member is synchronized on the object, so callbacks run while the
 * lock is held.
 */
package app.pubsub

import app.result.Result

// --SIMPLE DATA PUBLISHING MECHANISM--
object SubscriptionHub {
    private val logger by lazy { LoggerProvider() }
    private val channels = HashMap<String, Pair<Any?, ArrayList<(Result) -> Unit>>>()

    /**
     * Returns the live stored list, so changes made through it affect later publishes.
     */
    @Synchronized
    fun getSubscribers(channelId: String) = channels[channelId]?.second

    @Synchronized
    fun getSubscriberContext(channelId: String): Any? = channels[channelId]?.first

    @Synchronized
    fun subscribe(channelId: String, subscriberContext: Any?, callback: (Result) -> Unit): Boolean {
        val subscription = channels[channelId]
        val toCallbacks = subscription?.second

        // A missing channel, or one whose callback list is empty, is replaced outright and takes
        // on the new context.
        if (toCallbacks.isNullOrEmpty()) {
            logger.debug("adding 1st subscriber : $channelId, $callback")
            channels[channelId] = Pair(subscriberContext, arrayListOf(callback))
        } else {
            // A channel already in use may only gain subscribers from the same context
            if (subscription?.first != subscriberContext) {
                throw RuntimeException("$channelId is already assigned to other subscriberContext, try providing different channelId or different subscriberContext")
            }
            logger.debug("adding subscriber : $channelId, $callback")
            toCallbacks.add(callback)
        }
        return true
    }

    @Synchronized
    fun clear() {
        channels.clear()
    }

    @Synchronized
    fun publish(channelId: String, success: Boolean, value: Any? = null, unsubscribe: Boolean = true) {
        getSubscribers(channelId)?.forEach {
            logger.debug("publishResult : $channelId, $success")
            it.invoke(Result(success, value))
        }

        // Removal happens only after every callback has run. The next publish reaches no one
        // unless the channel is subscribed again.
        if (unsubscribe) unsubscribe(channelId = channelId)
    }

    @Synchronized
    fun unsubscribe(channelId: String): Boolean = channels.remove(channelId) != null
}
