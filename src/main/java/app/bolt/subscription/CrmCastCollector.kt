/*
 * Casts each BoltEvent to CRMDataEvent for the wrapped collector, relying on crmEvents filtering
 * out other types first.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.CRMDataEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CrmCastCollector(private val collector: FlowCollector<CRMDataEvent>) :
    FlowCollector<BoltEvent> {

    override suspend fun emit(value: BoltEvent) {
        collector.emit(value as CRMDataEvent)
    }
}
