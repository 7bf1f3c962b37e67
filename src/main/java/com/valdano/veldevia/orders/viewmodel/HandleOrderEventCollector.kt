/*
 * Passes every OrderSection it collects to the view model's onOrderSectionChanged, one at a time
 * and in arrival order.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderSection
import kotlinx.coroutines.flow.FlowCollector

class HandleOrderEventCollector(
    private val viewModel: BuySellViewModel
) : FlowCollector<OrderSection> {
    override suspend fun emit(orderSection: OrderSection) {
        viewModel.onOrderSectionChanged(orderSection)
    }

}
