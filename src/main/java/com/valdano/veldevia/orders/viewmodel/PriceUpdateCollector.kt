/*
 * Reacts to an amount change by syncing the model's confirm state to its data source, publishing
 * the current quantity and requesting margin, unless a quantity error is present.
 */
package com.valdano.veldevia.orders.viewmodel

import orderform.isQuantity
import app.orderform.QuantityMode
import app.orders.request.MarginRequest

public final class PriceUpdateCollector(
    private val model: BuySellViewModel
) {
    public suspend fun invokeAmount(
        mode: QuantityMode,
        text: String,
        value: Float
    ) {
        // When isQuantity holds for the current error value, the whole update is skipped.
        val hasError = isQuantity(model.errorHandler.value)
        if (!hasError) {
            model.orderDataSource.updateState(model.confirmState)
            val quantity: Double = model.quantityValue
            model.statusFlow.emit(quantity)
            val marginRequest: MarginRequest = BuySellViewModel.buildMarginRequest(
                viewModel = model,
                request = model.confirmState
            )
            model.orderDataSource.requestMargin(marginRequest)
        }
    }
}
