/*
 * Returns a margin flow: getMargin on an exit request when the flag is true, otherwise
 * getOrderMargin on an order request.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import app.orders.request.OrderRequest

public final class ReviewFlagMapper(
    private val model: BuySellViewModel,
    private val ref: Ref.BooleanRef
) {
    public suspend fun invokeFlag(flag: Boolean): Flow<Any?> {
        if (flag) {
            return model.ordersUseCase.getMargin(BuySellViewModel.buildExitRequest(model))
        }
        // The shared flag is read at call time, so later changes affect only later calls.
        val orderRequest: OrderRequest = BuySellViewModel.buildOrderRequest(
            model,
            ref.element
        )
        return model.ordersUseCase.getOrderMargin(orderRequest)
    }
}
