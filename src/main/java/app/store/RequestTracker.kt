/*
 * Stores the latest packet for each requestId, together with how many times that requestId was
 * recorded again after the first time.
 */
package app.store

import java.util.concurrent.ConcurrentHashMap
import mqtt.packet.CountProvider

class RequestTracker {
    private val entries = ConcurrentHashMap<Int, Pair<CountProvider, Int>>()


    /**
     * Example: recording the same requestId three times leaves the newest packet with a count of
     * 2.
     */
    fun recordRequests(requests: List<CountProvider>) {
        // Count how often each request has been recorded.
        requests.forEach { packet ->
            val existing = entries[packet.requestId]
            if (existing == null) {
                entries[packet.requestId] = Pair(packet, 0)
            } else {
                entries[packet.requestId] = Pair(packet, existing.second + 1)
            }
        }
    }

    /**
     * The argument is looked up as a requestId key.
     */
    fun getEntry(count: Int): Pair<CountProvider, Int>? {
        return entries[count]
    }

    fun removeEntry(count: Int) {
        entries.remove(count)
    }
}
