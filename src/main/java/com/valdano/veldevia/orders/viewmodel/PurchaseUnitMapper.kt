/*
 * Turns each QuantityMode it collects into OrderSection.PurchaseUnit for the downstream collector.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderSection
import app.orderform.QuantityMode
import kotlinx.coroutines.flow.FlowCollector

class PurchaseUnitMapper(
    private val downstream: FlowCollector<OrderSection>
) : FlowCollector<QuantityMode> {
    override suspend fun emit(it: QuantityMode) {
        // Every mode maps to this same section, whichever mode arrives.
        downstream.emit(OrderSection.PurchaseUnit)
    }

}
