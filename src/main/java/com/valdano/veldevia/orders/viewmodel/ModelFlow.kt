/*
 * A MarginRequest flow over a Unit upstream: each upstream signal becomes one request, built at
 * that moment through ModelCollector.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.orders.request.MarginRequest

class ModelFlow(private val upstream: Flow<Unit>, private val viewModel: BuySellViewModel) : Flow<MarginRequest> {
    override suspend fun collect(collector: FlowCollector<MarginRequest>) {
        this.upstream.collect(ModelCollector(collector, viewModel))
    }
}
