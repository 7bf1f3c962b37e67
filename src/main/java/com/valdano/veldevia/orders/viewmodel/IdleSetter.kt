/*
 * Resets the model's discovery state to IDLE whatever throwable is passed, in the shape of a flow
 * error handler.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import loading.DiscoveryState

public final class IdleSetter(
    private val model: BuySellViewModel
) {

    public suspend fun invokeIdle(
        collector: FlowCollector<Any?>,
        throwable: Throwable
    ) {
        model.discoveryState.value = DiscoveryState.IDLE
    }
}
