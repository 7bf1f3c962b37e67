/*
 * Retypes a filtered BoltEvent flow as LTPEvent, handing each downstream collector an
 * LtpCastCollector that also carries the provider for logging.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.LTPEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LtpCastFlow(
    private val upstream: Flow<BoltEvent>,
    private val provider: BoltSubscriptionProvider,
) : Flow<LTPEvent> {

    override suspend fun collect(collector: FlowCollector<LTPEvent>) {
        upstream.collect(LtpCastCollector(collector, provider))
    }
}
