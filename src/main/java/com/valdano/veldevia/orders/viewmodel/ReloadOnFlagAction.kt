/*
 * Clears the view model's subscriptions when invoked while orderSummarySecondaryStream holds true,
 * and otherwise does nothing.
 */
package com.valdano.veldevia.orders.viewmodel

class ReloadOnFlagAction(
    private val viewModel: BuySellViewModel
) : suspend (Unit) -> Unit {
     override suspend fun invoke(unit: Unit) {
        if (viewModel.orderSummarySecondaryStream.value) {
            viewModel.clearSubscriptions()
        }
    }

}
