/*
 * For each pair of quantity modes, converts the view model's current suggestion text with
 * QuantityConverter and emits the result downstream.
 */
package com.valdano.veldevia.orders.viewmodel

import app.delivery.ObjectPair
import app.delivery.QuantityConverter
import app.orderform.QuantityMode
import kotlinx.coroutines.flow.FlowCollector

class ValueFormatCollector(
    private val downstream: FlowCollector<String>,
    private val model: BuySellViewModel
) : FlowCollector<ObjectPair<QuantityMode, QuantityMode>> {
    override suspend fun emit(value: ObjectPair<QuantityMode, QuantityMode>) {
        val first = value.first
        val second = value.second
        val text = model.suggestionFactory.value
        // The price argument is read from isSubmitEnabledState and converted to Float on every
        // emit.
        val price = model.isSubmitEnabledState.value.toFloat()
        val quantityText = QuantityConverter.convertQuantityText(first, second, text, price)
        downstream.emit(quantityText)
    }
}
