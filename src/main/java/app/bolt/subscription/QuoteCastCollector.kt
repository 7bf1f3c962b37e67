/*
 * Casts each incoming BoltEvent to QuoteDataEvent before emitting; it depends on QuoteFilterFlow
 * upstream, since other types would throw.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.QuoteDataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class QuoteCastCollector(private val collector: FlowCollector<QuoteDataEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        collector.emit(value as QuoteDataEvent)
    }
}
