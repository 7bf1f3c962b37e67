/*
 * Yields a flow that passes through only the Amount values of the source, filtering each
 * collection through PriceUpdateFlowCollector.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.orderform.QuantityMode

public final class PriceUpdateFlow(
    private val source: Flow<QuantityMode>
) : Flow<QuantityMode?> {

    override suspend fun collect(collector: FlowCollector<QuantityMode?>) {
        val pufCollector = PriceUpdateFlowCollector(collector)
        source.collect(pufCollector)
    }
}
