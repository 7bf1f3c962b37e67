/*
 * Cold flow presenting an already filtered BoltEvent flow as MarketDepthEvent by routing each
 * collection through a fresh MarketDepthCastCollector.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.MarketDepthEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MarketDepthCastFlow(private val upstream: Flow<BoltEvent>) : Flow<MarketDepthEvent> {

    override suspend fun collect(collector: FlowCollector<MarketDepthEvent>) {
        upstream.collect(MarketDepthCastCollector(collector))
    }
}
