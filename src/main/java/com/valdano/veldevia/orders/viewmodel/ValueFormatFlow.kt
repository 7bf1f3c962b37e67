/*
 * String flow built from a flow of quantity-mode pairs, where each collect wraps the collector in
 * ValueFormatCollector so that one converted text is emitted per upstream pair.
 */
package com.valdano.veldevia.orders.viewmodel

import app.delivery.ObjectPair
import app.orderform.QuantityMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueFormatFlow(
    private val upstream: Flow<ObjectPair<QuantityMode, QuantityMode>>,
    private val model: BuySellViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ValueFormatCollector(collector, model))
    }
}
