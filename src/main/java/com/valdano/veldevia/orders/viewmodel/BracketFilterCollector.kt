/*
 * Forwards, per list of order kinds, whether Bracket is missing.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderKind
import kotlinx.coroutines.flow.FlowCollector

class BracketFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<OrderKind>> {
    override suspend fun emit(value: List<OrderKind>) {
        // Empty lists emit true; repeated Bracket entries change nothing.
        collector.emit(value.contains(OrderKind.Bracket).not())
    }
}
