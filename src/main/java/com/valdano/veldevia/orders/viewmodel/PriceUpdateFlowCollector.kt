/*
 * Forwards only QuantityMode.Amount downstream, so a source of three values with one Amount yields
 * that one value.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.QuantityMode
import kotlinx.coroutines.flow.FlowCollector

public final class PriceUpdateFlowCollector(
    private val collector: FlowCollector<QuantityMode>
) : FlowCollector<QuantityMode> {

    override suspend fun emit(value: QuantityMode) {
        if (value == QuantityMode.Amount) {
            this.collector.emit(value)
        }
    }
}
