/*
 * Wraps a QuantityMode flow so that each emitted mode reaches collectors as
 * OrderSection.PurchaseUnit.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderSection
import app.orderform.QuantityMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseUnitFlowMapper(
    private val source: Flow<QuantityMode>
) : Flow<OrderSection> {
    override suspend fun collect(collector: FlowCollector<OrderSection>) {
        // The mode value itself is dropped, and only the fact that a new emission arrived is
        // passed on.
        source.collect( PurchaseUnitMapper(collector))
    }

}
