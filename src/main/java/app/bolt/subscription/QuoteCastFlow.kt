/*
 * Cold flow that retypes its upstream as QuoteDataEvent; each collect call creates a new
 * QuoteCastCollector around the given collector.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.QuoteDataEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuoteCastFlow(private val upstream: Flow<BoltEvent>) : Flow<QuoteDataEvent> {

    override suspend fun collect(collector: FlowCollector<QuoteDataEvent>) {
        upstream.collect(QuoteCastCollector(collector))
    }
}
