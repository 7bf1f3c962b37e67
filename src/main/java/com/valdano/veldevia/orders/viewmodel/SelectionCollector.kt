/*
 * Re-emits each collected set as a list through the view model's confirmState, keeping the set's
 * iteration order.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class SelectionCollector(val viewModel: BuySellViewModel) : FlowCollector<Set<Any>> {
    override suspend fun emit(value: Set<Any>) {
        viewModel.confirmState.emit(value.toList())
    }
}
