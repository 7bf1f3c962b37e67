/*
 * Marks the model's discovery state as PROGRESS, the counterpart of IdleSetter, which resets it to
 * IDLE.
 */
package com.valdano.veldevia.orders.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import loading.DiscoveryState

public final class ProgressSetter(
    private val model: BuySellViewModel
) {

    public suspend fun invokeProgress(collector: FlowCollector<Any?>) {
        model.discoveryState.value = DiscoveryState.PROGRESS
    }
}
