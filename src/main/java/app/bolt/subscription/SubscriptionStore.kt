/*
 * Holds subscriptions in a synchronized map keyed by the topic that TopicSubscriptions.toTopic
 * derives from each one. Adding a subscription whose topic is already stored replaces the old
 * entry.
 */
package app.bolt.subscription

import app.events.Subscription2
import bolt3.Topic2
import java.util.Collections
import java.util.HashMap

class SubscriptionStore {
    private val subscriptions: MutableMap<Topic2, Subscription2> =
        Collections.synchronizedMap(HashMap())

    fun addSubscriptions(subscriptions: List<Subscription2>) {

        // associateBy keeps the last subscription when two in the list map to the same topic.
        val subscriptionsHashMap =
            subscriptions.associateBy { TopicSubscriptions.toTopic(it) }

        this.subscriptions.putAll(subscriptionsHashMap)
    }

    fun clear() {
        subscriptions.clear()
    }

    fun isSubscribed(topic: Topic2): Boolean {
        return subscriptions.containsKey(topic) && subscriptions[topic] != null
    }

    /**
     * Copies the values into a new list, so changes to the result do not touch the store.
     */
    fun getSubscriptions(): MutableList<Subscription2> {
        return subscriptions.values.toMutableList()
    }

    fun removeSubscriptions(subscriptionList: List<Subscription2>) {
        subscriptionList.forEach {
            // Removes by derived topic, so any subscription with the same topic removes the stored
            // entry.
            subscriptions.remove(TopicSubscriptions.toTopic(it))
        }
    }
}
