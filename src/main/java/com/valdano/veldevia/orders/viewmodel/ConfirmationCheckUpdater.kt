/*
 * Sets the estimate state to true when the exchange has a kill switch, has scrip trading off, or
 * has a trading halt.
 */
package com.valdano.veldevia.orders.viewmodel

import trading.model.ExchangeMeta

internal class ConfirmationCheckUpdater(
    private val exchangeMeta: ExchangeMeta,
    private val model: BuySellViewModel
) {
    suspend operator fun invoke() {
        model.getEstimateState().emit(exchangeMeta.killSwitchApplied || exchangeMeta.scripTrading.not() || exchangeMeta.tradingHalt)
    }
}
