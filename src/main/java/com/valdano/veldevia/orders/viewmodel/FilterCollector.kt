/*
 * Wraps a downstream collector and forwards each Unit emission only while the view model's
 * shouldNotAllowNavigation value is false; blocked emissions are dropped.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: BuySellViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!viewModel.shouldNotAllowNavigation.value) {
            downstream.emit(value)
        }
    }
}
