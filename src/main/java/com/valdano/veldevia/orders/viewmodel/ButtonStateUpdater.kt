/*
 * Computes enablement flags from exchange metadata and pushes them into the view model's state
 * flows, one emission each per call, in a fixed order.
 */
package com.valdano.veldevia.orders.viewmodel

import app.delivery.ExchangeMapper
import app.orderform.Exchange
import trading.model.ExchangeMeta

internal class ButtonStateUpdater(
    private val map: Map<Exchange, ExchangeMeta>,
    private val model: BuySellViewModel,
    private val exchangeMeta: ExchangeMeta
) {
    suspend operator fun invoke() {
        // True only if every exchange in the map has its kill switch applied; an empty map also
        // gives true.
        val exchangeMetaState = map.all { it.value.killSwitchApplied }
        val isBoth = map.all { it.value.scripTrading.not() }

        // Only checked while the type flow is off; compares the current exchange with the opposite one
        val isCurrDisabled = model.getTypeFlow().value.not() &&
                (exchangeMeta.killSwitchApplied && oppositeMeta().scripTrading.not() ||
                        exchangeMeta.scripTrading.not() && oppositeMeta().killSwitchApplied)

        // All five conditions must hold. For example, if the current exchange has scrip trading on
        // and no kill switch, and so does the opposite one, the result is true.
        val isBuyDisabled = exchangeMetaState.not() && isBoth.not() && isCurrDisabled.not() &&
                exchangeMeta.killSwitchApplied.not() && exchangeMeta.scripTrading
        model.getExchangeMetaState().emit(exchangeMetaState)
        model.getSegmentState().emit(isBoth)
        model.getProductState().emit(isCurrDisabled)
        model.getBuyPriceState().emit(exchangeMeta.killSwitchApplied)
        model.getSellPriceState().emit(exchangeMeta.scripTrading.not())
        // The negation is emitted, so this flow gets true whenever any condition above fails.
        model.getDisabledStateFlow().emit(isBuyDisabled.not())
    }

    private fun oppositeMeta() = map[ExchangeMapper.oppositeExchange(model.orderConfirmer.value as Exchange)]!!

}
