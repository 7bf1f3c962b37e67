/*
 * Emits downstream only events that are MarketDepthEvent instances and discards the rest,
 * guaranteeing the type that MarketDepthCastCollector casts to.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.MarketDepthEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MarketDepthFilterCollector(private val collector: FlowCollector<BoltEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        if (value is MarketDepthEvent) {
            collector.emit(value)
        }
    }
}
