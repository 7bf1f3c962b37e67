/*
 * Long flow that wraps each collector passed to collect in NonZeroFilterCollector, so upstream
 * zeros never reach it.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonZeroFilterFlow(private val upstream: Flow<Long>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(NonZeroFilterCollector(collector))
    }
}
