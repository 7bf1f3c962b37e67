/*
 * Turns each incoming string into OrderSection.LimitPrice for the downstream collector.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderSection
import kotlinx.coroutines.flow.FlowCollector

class LimitPriceFilter(
    private val downstream: FlowCollector<OrderSection>
) : FlowCollector<String> {
   override suspend fun emit(it: String) {
        // The string's content is ignored, so even an empty value yields this section.
        downstream.emit(OrderSection.LimitPrice)
    }
}
