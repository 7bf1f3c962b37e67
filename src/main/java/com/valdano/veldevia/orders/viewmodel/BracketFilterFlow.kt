/*
 * A cold Boolean flow: each collect subscribes to the upstream list flow through a
 * BracketFilterCollector, so nothing runs until collected.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.OrderKind
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BracketFilterFlow(
    private val upstream: Flow<List<OrderKind>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BracketFilterCollector(collector))
    }
}
