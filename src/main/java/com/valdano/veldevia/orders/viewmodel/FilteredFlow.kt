/*
 * A Unit flow that collects its upstream through FilterCollector, so signals reach the collector
 * only while the view model allows navigation.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(private val upstream: Flow<Unit>, private val viewModel: BuySellViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        this.upstream.collect(FilterCollector(collector, viewModel))
    }
}
