/*
 * Cold flow that retypes an upstream BoltEvent flow as CRMDataEvent by collecting it through a
 * CrmCastCollector around each downstream collector.
 */
package app.bolt.subscription

import app.bolt.models.BoltEvent
import app.bolt.models.CRMDataEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CrmCastFlow(private val upstream: Flow<BoltEvent>) : Flow<CRMDataEvent> {

    override suspend fun collect(collector: FlowCollector<CRMDataEvent>) {
        upstream.collect(CrmCastCollector(collector))
    }
}
