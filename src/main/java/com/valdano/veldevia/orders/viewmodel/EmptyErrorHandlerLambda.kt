/*
 * Flow error handler that accepts the collector and the throwable and ignores both, so the error
 * is swallowed.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class EmptyErrorHandlerLambda : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<*>, throwable: Throwable) {
        // No-op fallback
    }
}
