/*
 * For each order-id result, builds an OrderResponse from the view model's current form states,
 * emits it, then resets confirmation if needed, refreshes ixsaVo and starts a job for that order.
 */
package com.valdano.veldevia.orders.viewmodel

import app.common.ui.OrderResponse
import app.orders.request.OrderIdRequest
import kotlinx.coroutines.flow.FlowCollector

// Publishes the placed order, then refreshes the state that depends on it.
class StatusCollector(private val model: BuySellViewModel) : FlowCollector<OrderIdRequest> {
    override suspend fun emit(value: OrderIdRequest) {
        val orderId = value.orderId
        // Each field is read from its state at emit time, so the response matches the form as it
        // stands when the id arrives.
        val orderResponse = OrderResponse(
            orderId = orderId,
            sellAmount = model.sellAmountState.value,
            instrument = model.instrumentInfo.scripName,
            buyAmount = model.buyAmountState.value,
            confirmState = model.confirmState,
            limitPrice = model.limitPriceState.value,
            exchange = model.exchangeState.value,
            exchangeSegmentCode = model.segmentState.value
        )
        model.rejectionMessageProvider.emit(orderResponse)
        model.statusUpdater.emit(true)
        if (model.orderTypeEvents.value) {
            model.updateConfirmation(false)
        }
        model.ixsaVo.refresh(model.disclosedQuantityState.value.percent)
        // The job for this order id becomes the active job only after the response and status have
        // been emitted.
        model.setActiveJob(model.createJob(orderId))
    }
}
