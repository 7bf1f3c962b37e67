/*
 * Casts each BoltEvent to MarketDepthEvent for the wrapped collector; any other event would throw,
 * so MarketDepthFilterFlow must run first.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.MarketDepthEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MarketDepthCastCollector(private val collector: FlowCollector<MarketDepthEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        collector.emit(value as MarketDepthEvent)
    }
}
