/*
 * Cold flow that filters its upstream to MarketDepthEvent values by collecting through a
 * MarketDepthFilterCollector for each downstream collector.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MarketDepthFilterFlow(private val upstream: Flow<BoltEvent>) : Flow<BoltEvent> {

    override suspend fun collect(collector: FlowCollector<BoltEvent>) {
        upstream.collect(MarketDepthFilterCollector(collector))
    }
}
