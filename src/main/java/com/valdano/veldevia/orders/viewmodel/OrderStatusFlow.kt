/*
 * Wraps a source flow so that each collection feeds the source through a fresh
 * OrderStatusCollector, emitting one status info per source order.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public final class OrderStatusFlow(
    private val source: Flow<Any>,
    private val model: BuySellViewModel
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val orderStatusCollector = OrderStatusCollector(
            collector = collector,
            model = model
        )
        source.collect(orderStatusCollector)
    }
}
