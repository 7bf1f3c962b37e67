/*
 * Groups subscriptions by their topicEventId and uses the shared StringCache to replay the last
 * cached message when a further subscriber joins an existing key. Every public method runs under
 * one Mutex, so registrations, removals and reads never interleave. Removal reports the topics
 * whose last subscriber has left.
 */
package app.store

import app.events.Subscription2
import app.models.Topic2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RequestCoordinator(private val cache: StringCache){
    /**
     * Each stored key holds at least one subscription, because remove drops a key as soon as its
     * set empties.
     */
    private val setsByKey = mutableMapOf<String, MutableSet<Subscription2>>()
    private val mutex = Mutex()

    /**
     * True when the set stored under this subscription's topicEventId already holds an equal
     * subscription; a missing key counts as false.
     */
    private fun Subscription2.contains(): Boolean{
        return setsByKey[this.topicEventId]?.contains(this) ?: false
    }
    suspend fun register(subscriptionList: List<Subscription2>){
        mutex.withLock{
            subscriptionList.forEach{ it: Subscription2 ->
                val subs = setsByKey[it.topicEventId] ?: mutableSetOf()
                // Duplicates are skipped entirely, so they get no replay.
                if (!it.contains()) {
                    subs.add(it)
                    // A size of one means a fresh set that must now be stored in the map; a larger
                    // size means the key already existed, so the cached message, if any, is
                    // replayed.
                    if (subs.size == 1)
                        setsByKey[it.topicEventId] = subs
                    else cache.get(it.topicEventId)?.let { msg ->
                            // Replay the last cached message to a later subscriber.
                            it.event.onMessageReceive(msg.timestamp.toLong(), msg.payload, null)
                    }
                }
            }
        }
    }
    suspend fun clear(){
        mutex.withLock{
            setsByKey.clear()
            cache.clear()
        }
    }

    suspend fun getAll(): MutableList<Subscription2>{
        mutex.withLock{
            val res = mutableListOf<Subscription2>()
            setsByKey.forEach { (key, value) ->
                res.addAll(value)
            }
            return res
        }
    }

    /**
     * Counts keys, not subscriptions: two subscriptions under one key give 1.
     */
    suspend fun size(): Int{
        mutex.withLock{
            return setsByKey.size
        }
    }

    /**
     * Example: if key a holds one subscription and key b holds two, removing one of each returns a
     * single Topic2 for a with its event code added, while b stays stored.
     */
    suspend fun remove(subscriptionList: List<Subscription2>): List<Topic2>{
        mutex.withLock{
            val map = mutableMapOf<String, Topic2>()
            subscriptionList.forEach { it: Subscription2 ->
                val subs = setsByKey[it.topicEventId]
                subs?.remove(it)
                if (subs?.isEmpty()== true){
                    val topic = map[it.topicEventId] ?: Topic2(it.topic)
                    topic.eventType += it.eventCode
                    map[it.topicEventId] = topic
                    setsByKey.remove(it.topicEventId)
                }

            }
            return map.values.toList()
        }
    }

    suspend fun get(topic: String): List<Subscription2>?{
        mutex.withLock {
            // Returns a copy, so callers cannot change the stored set.
            return setsByKey[topic]?.toList()
        }
    }






}
