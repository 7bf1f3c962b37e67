/*
 * A cold Boolean flow: each collect subscribes anew to the upstream flow through an
 * OrderTypeCollector, so upstream work repeats for every collector.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.ComplexOrderKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderTypeFlowMapper(
    private val upstream: Flow<ComplexOrderKind>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(OrderTypeCollector(collector))
    }
}
