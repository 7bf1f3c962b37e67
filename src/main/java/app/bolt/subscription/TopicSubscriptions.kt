package app.bolt.subscription

import app.coroutines.AppDispatchers
import app.events.Subscription
import app.events.Subscription2
import app.events2.CrmEvent
import app.events2.LtpEvent
import app.events2.MarketDepthEvent
import app.events2.QuoteDataEvent
import app.events2.QuoteEvent
import app.format.paiseToRupees
import app.mapping2.QuoteMapper
import app.old.events.Event
import bolt3.EventType
import bolt3.Topic
import kotlinx.coroutines.launch

/**
 * Adapts feed events into app.old.events types, one subscription per Topic, with topic.id passed
 * as the contract or topic identifier.
 */
object TopicSubscriptions {
    /**
     * A missing payload still emits an event, with every field zeroed, while CRM, quote and
     * market-depth callbacks drop it.
     */
    private fun createLtpSubscription(topic: Topic, block: (Event) -> Unit): Subscription = LtpEvent { ltp, _ ->
        block(
            app.old.events.LtpEvent(
                contractId = topic.id,
                lastTradeTime = ltp.data?.lastTradeTime ?: 0L,
                lastTradedPrice = ltp.data?.lastTradedPrice ?: 0F,
                lastTradedQuantity = ltp.data?.lastTradedQuantity ?: 0L,
            )
        )
    }

    private fun createCrmSubscription(topic: Topic, block: (Event) -> Unit): Subscription = CrmEvent { json, _ ->
        val data = json.data ?: return@CrmEvent
        block(
            app.old.events.SymbolEvent(
                contractId = topic.id,
                eventType = data,
            )
        )
    }

    private fun createMarketDepthSubscription(topic: Topic, block: (Event) -> Unit): Subscription =
        MarketDepthEvent { marketDepth, _ ->
            AppDispatchers.scope().launch {
                marketDepth.data?.let {
                    block(
                        app.old.events.MarketDepthEvent(
                            buy = it.bestBuys,
                            sell = it.bestSells,
                            topic = topic
                        )
                    )
                }
            }
        }

    fun createQuoteSubscription(topic: Topic, block: (Event) -> Unit): QuoteEvent = QuoteEvent { quote, _ ->
        val data = quote.data ?: return@QuoteEvent
        val quoteData = with(QuoteMapper) { data.toInternalQuote() }
        // jsonData holds the raw payload as text, not the mapped quoteData.
        val dataAsText = data.toJsonString()
        app.old.events.QuoteEvent(
            quotedSeconds = quoteData.volumeTradedToday ?: 0L,
            lastTradedPrice = quoteData.lastTradedPrice?.paiseToRupees() ?: 0F,
            lastTradeQuantity = quoteData.lastTradeQuantity ?: 0L,
            averageTradePrice = quoteData.averageTradePrice?.paiseToRupees() ?: 0F,
            totalBuyQuantity = quoteData.totalBuyQuantity?.let { it.toDouble() / 10000F } ?: 0.0,
            totalSellQuantity = quoteData.totalSellQuantity?.let { it.toDouble() / 10000F } ?: 0.0,
            lowPrice = quoteData.lowPrice?.paiseToRupees() ?: 0F,
            highPrice = quoteData.highPrice?.paiseToRupees() ?: 0F,
            openPrice = quoteData.openPrice?.paiseToRupees() ?: 0F,
            closingPrice = quoteData.closingPrice?.paiseToRupees() ?: 0F,
            yearlyLowPrice = quoteData.yearlyLowPrice?.paiseToRupees() ?: 0F,
            yearlyHighPrice = quoteData.yearlyHighPrice?.paiseToRupees() ?: 0F,
            circuitLowPrice = quoteData.lowerCircuitLimit?.paiseToRupees() ?: 0F,
            circuitHighPrice = quoteData.upperCircuitLimit?.paiseToRupees() ?: 0F,
            timeStamp = quoteData.feedTimestamp ?: 0L,
            jsonData = dataAsText,
            topicUuid = topic.id,
        ).let(block)
    }

    /**
     * There is no else branch, so a new EventType fails to compile until it is mapped here.
     */
    fun subscribe(topic: Topic, block: (Event) -> Unit): Subscription = when (topic.event) {
        EventType.LTP -> createLtpSubscription(topic, block)
        EventType.MD -> createMarketDepthSubscription(topic, block)
        EventType.QUOTE -> createQuoteSubscription(topic, block)
        // QUOTE_DATA shares the quote mapping, so both produce app.old.events.QuoteEvent.
        EventType.QUOTE_DATA -> createQuoteSubscription(topic, block)
        EventType.CRM -> createCrmSubscription(topic, block)
    }

    fun toTopic(subscription: Subscription2): Topic {
        return Topic(
            id = subscription.topic, event = toEventType(subscription)
        )
    }

    /**
     * QuoteDataEvent maps back to QUOTE, never QUOTE_DATA. Any other event class throws
     * IllegalStateException.
     */
    private fun toEventType(subscription: Subscription2): EventType = when (subscription.event) {
        is LtpEvent -> EventType.LTP
        is QuoteEvent -> EventType.QUOTE
        is QuoteDataEvent -> EventType.QUOTE
        is MarketDepthEvent -> EventType.MD
        is CrmEvent -> EventType.CRM
        else -> throw IllegalStateException()
    }
}
