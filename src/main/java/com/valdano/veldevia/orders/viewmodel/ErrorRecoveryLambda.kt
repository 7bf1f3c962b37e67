/*
 * Flow error handler that passes every caught throwable to the view model's handleError and
 * ignores the collector it is given.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ErrorRecoveryLambda(private val model: BuySellViewModel) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<*>, throwable: Throwable) {
        model.handleError(throwable)
    }
}
