/*
 * Applies an order-type change to the view model only when the disabled flag is false and ignores
 * it otherwise.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderType

class ToggleStatusHandler(private val model: BuySellViewModel) : suspend (OrderType, Boolean) -> Unit {
    override suspend fun invoke(orderType: OrderType, disabled: Boolean) {
        if (disabled.not()) {
            model.updateOrderType(orderType)
        }
    }
}
