/*
 * Wraps a downstream collector and forwards each Long except zero, which is dropped without
 * notice.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class NonZeroFilterCollector(private val downstream: FlowCollector<Long>) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value != 0L) {
            downstream.emit(value)
        }
    }
}
