/*
 * Wraps an Int in DisclosedQuantityUnit and stores it as the new value of the model's
 * disclosedQuantityState.
 */
package com.valdano.veldevia.orders.viewmodel

import orders.widgets.DisclosedQuantityUnit

public final class DisclosedQuantityEmitter(
    private val model: BuySellViewModel
) {
    public suspend fun emitInt(value: Int) {
        model.disclosedQuantityState.value = DisclosedQuantityUnit(value)
    }
}
