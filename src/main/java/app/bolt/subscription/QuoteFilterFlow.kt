/*
 * Cold flow that yields only QuoteDataEvent values from its upstream by collecting it through a
 * QuoteFilterCollector.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuoteFilterFlow(private val upstream: Flow<BoltEvent>) : Flow<BoltEvent> {

    override suspend fun collect(collector: FlowCollector<BoltEvent>) {
        upstream.collect(QuoteFilterCollector(collector))
    }
}
