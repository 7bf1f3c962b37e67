/*
 * Forwards only LTPEvent values to the wrapped collector and drops every other BoltEvent, which
 * keeps the cast in LtpCastCollector from failing.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.LTPEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LtpFilterCollector(private val collector: FlowCollector<BoltEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        if (value is LTPEvent) {
            collector.emit(value)
        }
    }
}
