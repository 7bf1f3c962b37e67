/*
 * Passes along only CRMDataEvent values and drops every other BoltEvent, so the later cast in
 * CrmCastCollector cannot fail.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.CRMDataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CrmFilterCollector(private val collector: FlowCollector<BoltEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        if (value is CRMDataEvent) {
            collector.emit(value)
        }
    }
}
