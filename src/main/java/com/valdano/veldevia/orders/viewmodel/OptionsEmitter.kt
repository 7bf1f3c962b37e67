/*
 * Triggers an options refresh on the model only when the given list is empty, and otherwise does
 * nothing.
 */
package com.valdano.veldevia.orders.viewmodel

public final class OptionsEmitter(
    private val model: BuySellViewModel
) {

    public suspend fun emitOptions(options: List<Any?>) {
        if (options.isEmpty()) {
            BuySellViewModel.refreshOptions(model)
        }
    }
}
