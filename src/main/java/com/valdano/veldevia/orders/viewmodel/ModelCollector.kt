/*
 * Turns each Unit signal into a MarginRequest built by the view model with its current cover-order
 * flag, and emits that request downstream.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.orders.request.MarginRequest

class ModelCollector(
    private val downstream: FlowCollector<MarginRequest>,
    private val viewModel: BuySellViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(viewModel.buildMarginRequest(viewModel.isCoverOrderEnabled))
    }
}
