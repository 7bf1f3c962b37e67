/*
 * Turns each configured topic into typed listeners on a Bolt client subscription and forwards
 * incoming payloads to one of four channels by event type. resubscribe builds the subscriptions
 * through the client's builder and records them in a map keyed by topic. The override of g hands
 * every recorded subscription to unsubscribeAll, so resubscribe must run first for anything to be
 * released. onDestroy only calls e on the context.
 */
package com.valdano.veldevia.boltwrapper

import androidx.lifecycle.e_2
import androidx.lifecycle.p_2
import bolt3.BoltClient
import bolt3.EventType
import bolt.LtpUpdate
import bolt3.Topic2
import app.events2.LtpEvent
import app.events2.MarketDepthEvent
import app.events2.QuoteDataEvent
import app.events2.QuoteEvent
import app.marketdepth.LtpData
import app.marketdepth.MarketDepthData
import app.marketdepth.Quote
import app.marketdepth.QuoteData
import qu0.g_2
import app.events.Subscription2
import vx0.d
import vx0.e
import vx0.n0_2
import yx0.u_2

class BoltSubscriptionHandler(
    private val context: g_2,
    private val scope: n0_2,

    private val ltpChannel: u_2<LtpUpdate>,
    private val marketDepthChannel: u_2<MarketDepthData>,
    private val quoteDataChannel: u_2<QuoteData>,
    private val quoteChannel: u_2<Quote>,

    private val client: BoltClient,
    private val topics: Set<Topic2>
) : e_2 {
    private val boltSubscriptions = HashMap<String, Subscription2>()

    /**
     * Returns one listener for each event type except CRM. Each listener passes its payload's data
     * to the channel for that type, inside a block given to scope.d.
     */
    private fun listenersFor(topic: Topic2): List<Any> =
        when (topic.event) {
            EventType.LTP ->
                listOf(LtpEvent { ltp, _ ->
                    scope.d {
                        val data: LtpData? = ltp.data
                        ltpChannel.b(LtpUpdate(
                            id = topic.id,
                            lastPrice = data?.lastPrice?.toInt() ?: 0,
                            percentChange = data?.changePercent?.times(100)?.toInt() ?: 0,
                            volume = data?.volume?.toInt() ?: 0
                        ))
                    }
                })

            EventType.MD ->
                listOf(MarketDepthEvent { marketDepth, _ ->
                    scope.d {
                        val data: MarketDepthData? = marketDepth.data
                        // Payloads without data are dropped rather than forwarded.
                        if (data != null)
                            marketDepthChannel.b(data)
                    }
                })
            EventType.QUOTE_DATA ->
                listOf(QuoteDataEvent { quote, _ ->
                    scope.d {
                        val data: QuoteData? = quote.data
                        if (data != null)
                            quoteDataChannel.b(data)
                    }
                })
            EventType.QUOTE ->
                listOf(QuoteEvent { quote, _ ->
                    scope.d {
                        val data: Quote? = quote.data
                        if (data != null)
                            quoteChannel.b(data)
                    }
                })
            // CRM topics are still added to the builder, but with an empty listener list.
            EventType.CRM -> emptyList()
        }

    // Subscribes every topic and keeps the resulting subscriptions keyed by topic.
    private fun resubscribe() {
        // With no topics, the client is never asked to subscribe.
        if (topics.isEmpty()) return
        client.subscribeTopic(subscriptionType = "old bolt subscription handler") { builder ->
            boltSubscriptions.putAll(
                topics.map {
                    builder.add(topic = it.id, events = listenersFor(topic = it))
                }.filterNotNull().associateBy { it.topic })
        }
    }

    override fun c(owner: p_2) {
        super.c(owner)
        resubscribe()
    }

    override fun g(owner: p_2) {
        super.g(owner)
        // Copies the current map values into a list, so only subscriptions that resubscribe
        // recorded are released.
        client.unsubscribeAll(subscriptions = boltSubscriptions.values.toList())
    }

    override fun onDestroy(owner: p_2) {
        super.onDestroy(owner)
        context.e()
    }
}
