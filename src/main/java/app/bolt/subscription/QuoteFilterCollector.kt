/*
 * Forwards QuoteDataEvent values unchanged and drops every other BoltEvent, so only quote events
 * reach the wrapped collector and the later cast.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.QuoteDataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class QuoteFilterCollector(private val collector: FlowCollector<BoltEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        if (value is QuoteDataEvent) {
            collector.emit(value)
        }
    }
}
