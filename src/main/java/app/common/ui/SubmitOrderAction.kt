/*
 * Proceed handler: it marks the market open, runs exactly one action chosen by the first matching
 * model condition, then tracks the click.
 */
package app.common.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import o0.g3_2

internal class SubmitOrderAction(
    private val model: BuySellViewModel,
    private val onTakeProfit: () -> Unit,
    private val onFlagSet: () -> Unit,
    private val flag: g3_2<*>
) : () -> Unit {
    override fun invoke() {
        model.markMarketOpen()
        // The order of checks matters: with take-profit enabled, onTakeProfit runs even when
        // confirmation is still hidden.
        if (model.isTakeProfitEnabled) {
            onTakeProfit()
        } else if (model.tradeConfirmState) {
            model.resetTakingLongerShown()
        } else if (!model.isConfirmationVisible) {
            model.setConfirmationVisible(true)
        } else if (model.isRefreshingState) {
            model.launchOrderAmountRefresh()
        } else if (model.alertFlow) {
            model.launchPlaceOrderRequest()
        } else if (!isFlagSet(flag)) {
            model.refreshEstimate()
        } else {
            onFlagSet()
        }
        // Runs after every branch, re-reading the flag's current state.
        model.trackProceedClicked(isFlagSet(flag))
    }
}
