/*
 * Wraps a string flow so that its collectors receive OrderSection.PurchaseUnit once for each
 * upstream value.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchaseUnitFlow(
    private val source: Flow<String>
) : Flow<OrderSection> {
    override suspend fun collect(collector: FlowCollector<OrderSection>) {
        // Each call to collect starts a fresh collection of source through a new filter.
        source.collect(PurchaseUnitFilter(collector))
    }

}
