/*
 * Maps a quantity mode and value to a set: quantity modes get the view model's margin computation,
 * all other modes an empty set.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.QuantityMode
import orderform.isQuantity

internal class MarginComputer(val viewModel: BuySellViewModel) : suspend (QuantityMode, Double) -> Set<Any> {
    override suspend fun invoke(mode: QuantityMode, value: Double): Set<Any> {
        return if (mode.isQuantity()) {
            // ltp is read from the current order state at call time.
            viewModel.marginComputer.compute(value, viewModel.orderStateStream.value.ltp)
        } else {
            emptySet()
        }
    }
}
