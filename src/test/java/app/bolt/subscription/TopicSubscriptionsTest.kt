package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.LTPEvent
import app.events.Subscription2
import app.marketdepth.LastTradedPrice
import bolt3.EventType
import bolt3.Topic2
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalSerializationApi::class)
class TopicSubscriptionsTest {
    private val received = mutableListOf<BoltEvent>()

    private fun ltp(price: Long, prevClose: Long): LTPEvent {
        TopicSubscriptions.subscribe(Topic2(101L)) { received.add(it) }
            .onMessageReceive(1700L, ProtoBuf.encodeToByteArray(LastTradedPrice(price, prevClose)), null)
        return received.last() as LTPEvent
    }

    @Test
    fun livePriceCarriesItsChangeAgainstThePreviousClose() {
        assertEquals(LTPEvent(101L, 150f, 50f, 50f, 1700L), ltp(15000, 10000))
        // A missing previous close gives no percentage instead of a division by zero.
        assertEquals(0f, ltp(10500, 0).changePercent)
    }

    @Test
    fun aSubscriptionMapsBackToTheTopicItWasMadeFor() {
        listOf(EventType.LTP, EventType.MD, EventType.QUOTE, EventType.CRM).forEach { type ->
            val subscription = TopicSubscriptions.subscribe(Topic2(7L, type)) {}
            assertEquals(Topic2(7L, type), TopicSubscriptions.toTopic(Subscription2("1", 7L, subscription, "7-1")))
        }
        // Quote data shares the quote subscription, so it maps back as QUOTE.
        val quoteData = TopicSubscriptions.subscribe(Topic2(7L, EventType.QUOTE_DATA)) {}
        assertEquals(Topic2(7L, EventType.QUOTE), TopicSubscriptions.toTopic(Subscription2("2", 7L, quoteData, "7-2")))
    }
}
