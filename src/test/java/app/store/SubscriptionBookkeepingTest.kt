package app.store

import app.events.Subscription
import app.events.Subscription2
import app.models.MessageRecord
import app.models.TopicSubscribeRequest
import app.models.Topic2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionBookkeepingTest {
    private class Handler : Subscription {
        val received = mutableListOf<Long>()
        override val eventType = 1
        override fun onMessageReceive(ts: Long, bytes: ByteArray?, error: Any?) { received.add(ts) }
    }

    @Test
    fun laterSubscriberGetsTheCachedMessageAndTopicIsReleasedWithItsLastSubscriber() = runBlocking {
        val cache = StringCache()
        val coordinator = RequestCoordinator(cache)
        val first = Handler()
        val second = Handler()
        val a = Subscription2("a", 26000L, first, "26000-1")
        val b = Subscription2("b", 26000L, second, "26000-1")
        coordinator.register(listOf(a))
        cache.put("26000-1", MessageRecord(1700uL, 3u, 0L, byteArrayOf(1), "26000-1"))
        coordinator.register(listOf(b, b))
        assertEquals(listOf(1700L), second.received)
        assertTrue(first.received.isEmpty())
        assertEquals(2, coordinator.get("26000-1")!!.size)

        assertTrue(coordinator.remove(listOf(a)).isEmpty())
        val released = coordinator.remove(listOf(b))
        assertEquals(listOf(26000L), released.map { it.topicId })
        assertEquals(listOf(1), released.single().eventType)
        assertEquals(0, coordinator.size())
    }

    @Test
    fun trackerCountsResendsOfOneRequest() {
        val tracker = RequestTracker()
        val request = TopicSubscribeRequest(5, Topic2(26000L, listOf(1)))
        tracker.recordRequests(listOf(request))
        assertEquals(0, tracker.getEntry(5)!!.second)
        tracker.recordRequests(listOf(request, request))
        assertEquals(2, tracker.getEntry(5)!!.second)
        tracker.removeEntry(5)
        assertEquals(null, tracker.getEntry(5))
    }
}
