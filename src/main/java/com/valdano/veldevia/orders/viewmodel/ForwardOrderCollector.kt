/*
 * Relays each order status update from whatever flow it collects into the view model's
 * _orderStatusCollector.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.common.ui.OrderStatusInfo

/**
 * Forwards each OrderStatusInfo into _orderStatusCollector.
 */
class ForwardOrderCollector(
    private val viewModel: BuySellViewModel
) :  FlowCollector<OrderStatusInfo> {
    override suspend fun emit(orderStatus: OrderStatusInfo) {
        // Because emit can suspend, the upstream flow pauses here until the view model's collector
        // takes the value.
        viewModel._orderStatusCollector.emit(orderStatus)
    }
}
