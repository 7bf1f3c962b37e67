/*
 * Turns each incoming string into OrderSection.PurchaseUnit for the downstream collector.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderSection
import kotlinx.coroutines.flow.FlowCollector

class PurchaseUnitFilter(
    private val downstream: FlowCollector<OrderSection>
) : FlowCollector<String> {
    override suspend fun emit(it: String) {
        // The string's content is ignored, so even an empty value yields this section.
        downstream.emit(OrderSection.PurchaseUnit)
    }

}
