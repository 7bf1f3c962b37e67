/*
 * Stores each emitted string in the view model's suggestionFactory after passing it through
 * blankIfZero.
 */
package com.valdano.veldevia.orders.viewmodel

import app.delivery.blankIfZero
import kotlinx.coroutines.flow.FlowCollector

class SelectedValueCollector(private val model: BuySellViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model.suggestionFactory.value = value.blankIfZero()
    }
}
