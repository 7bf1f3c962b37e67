/*
 * Turns feed events into app.bolt.models events. subscribe picks a builder by the topic's
 * EventType, and each builder returns a listener that casts the payload, maps it, tags the result
 * with topic.id and passes it to the caller's block. toTopic works the other way, rebuilding a
 * Topic2 from a Subscription2's topic and the class of its event. The object holds no state, so
 * its methods can be called in any order.
 */
package app.bolt.subscription

import app.thread.TaskExecutor
import app.events.Subscription
import app.events.Subscription2
import app.events2.CrmEvent
import app.events2.LtpEvent
import app.events2.MarketDepthEvent
import app.events2.QuoteDataEvent
import app.events2.QuoteEvent
import app.format.AmountFormatter
import app.mapping2.QuoteMapper
import app.bolt.models.BoltEvent
import app.bolt.models.CRMDataEvent
import app.bolt.models.LTPEvent
import app.mapper.LtpSnapshot
import app.marketdepth.MarketDepthData
import app.marketdepth.Quote
import bolt3.EventType
import bolt3.Topic2
import kotlinx.coroutines.launch

/**
 * Adapts feed events into the app.bolt.models events, one subscription per Topic, with topic.id passed
 * as the contract or topic identifier.
 */
object TopicSubscriptions {
    private fun createLtpSubscription(topic: Topic2, block: (BoltEvent) -> Unit): Subscription = LtpEvent { ltp, _ ->
        val data = ltp.data as LtpSnapshot?
        val price = data?.lastTradedPrice ?: 0F
        // A null payload makes price, change and percent all 0; otherwise change is price minus
        // previousClose, e.g. price 110 and previousClose 100 give change 10 and changePercent 10.
        val change = if (data == null) 0F else price - data.previousClose
        // A previousClose of 0 also yields 0 percent, which keeps the division from producing
        // infinity or NaN.
        block(
            LTPEvent(
                boltId = topic.id,
                ltp = price,
                changePercent = if (data == null || data.previousClose == 0F) 0F else change / data.previousClose * 100F,
                change = change,
                timestamp = ltp.ts,
            )
        )
    }

    /**
     * A null payload returns early, so no CRMDataEvent is delivered.
     */
    private fun createCrmSubscription(topic: Topic2, block: (BoltEvent) -> Unit): Subscription = CrmEvent { json, _ ->
        val data = json.data as String? ?: return@CrmEvent
        block(
            CRMDataEvent(
                contractId = topic.id,
                symbol = data,
            )
        )
    }

    /**
     * The block runs in a coroutine launched on the IO scope, so it may run after this listener
     * has returned and on another thread; a null payload delivers nothing.
     */
    private fun createMarketDepthSubscription(topic: Topic2, block: (BoltEvent) -> Unit): Subscription =
        MarketDepthEvent { marketDepth, _ ->
            TaskExecutor.getIoScope().launch {
                (marketDepth.data as MarketDepthData?)?.let {
                    block(
                        app.bolt.models.MarketDepthEvent(
                            boltId = topic.id,
                            buys = it.bestBuys,
                            sells = it.bestSells,
                        )
                    )
                }
            }
        }

    fun createQuoteSubscription(topic: Topic2, block: (BoltEvent) -> Unit): QuoteEvent = QuoteEvent { quote, _ ->
        val data = quote.data as Quote? ?: return@QuoteEvent
        // Each nullable mapped field falls back to 0. Money fields go through paiseToRupees, while
        // buy and sell totals are divided by 10000 as Double, e.g. 25000 becomes 2.5.
        val quoteData = with(QuoteMapper) { data.toQuote() }
        // The raw Quote is also kept as JSON text in jsonData.
        val dataAsText = data.toJsonString()
        app.bolt.models.QuoteDataEvent(
            quotedSeconds = quoteData.volumeTradedToday ?: 0L,
            lastTradedPrice = quoteData.lastTradedPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            lastTradeQuantity = quoteData.lastTradeQuantity ?: 0L,
            averageTradePrice = quoteData.averageTradePrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            totalBuyQuantity = quoteData.totalBuyQuantity?.let { it.toDouble() / 10000F } ?: 0.0,
            totalSellQuantity = quoteData.totalSellQuantity?.let { it.toDouble() / 10000F } ?: 0.0,
            lowPrice = quoteData.lowPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            highPrice = quoteData.highPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            openPrice = quoteData.openPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            closingPrice = quoteData.closingPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            yearlyLowPrice = quoteData.yearlyLowPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            yearlyHighPrice = quoteData.yearlyHighPrice?.let(AmountFormatter::paiseToRupees) ?: 0F,
            circuitLowPrice = quoteData.lowerCircuitLimit?.let(AmountFormatter::paiseToRupees) ?: 0F,
            circuitHighPrice = quoteData.upperCircuitLimit?.let(AmountFormatter::paiseToRupees) ?: 0F,
            timeStamp = quoteData.feedTimestamp ?: 0L,
            jsonData = dataAsText,
            topicUuid = topic.id,
        ).let(block)
    }

    /**
     * The when has no else branch, so a new EventType constant won't compile until it gets a
     * branch here.
     */
    fun subscribe(topic: Topic2, block: (BoltEvent) -> Unit): Subscription = when (topic.event) {
        EventType.LTP -> createLtpSubscription(topic, block)
        EventType.MD -> createMarketDepthSubscription(topic, block)
        EventType.QUOTE -> createQuoteSubscription(topic, block)
        // QUOTE_DATA shares the quote mapping, so both produce a QuoteDataEvent.
        EventType.QUOTE_DATA -> createQuoteSubscription(topic, block)
        EventType.CRM -> createCrmSubscription(topic, block)
    }

    fun toTopic(subscription: Subscription2): Topic2 {
        return Topic2(
            id = subscription.topic, event = toEventType(subscription)
        )
    }

    /**
     * Both QuoteEvent and QuoteDataEvent map to QUOTE, so a topic rebuilt here never carries
     * QUOTE_DATA; any other event class throws IllegalStateException.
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
