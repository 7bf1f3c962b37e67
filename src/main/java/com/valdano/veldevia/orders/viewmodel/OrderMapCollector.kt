/*
 * Pushes the selected exchange's metadata into the view model through a chain of update calls,
 * derived amounts written to state values, and an atomic market-status update in the order state.
 * isSilent skips the scrip-equality flag and the order-type re-apply.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orderform.Exchange
import trading.model.ExchangeMeta

internal class OrderMapCollector(
    private val viewModel: BuySellViewModel
) : suspend (Map<Exchange, ExchangeMeta>, Exchange, Boolean) -> Unit {
    override suspend fun invoke(orderMap: Map<Exchange, ExchangeMeta>, exchange: Exchange, isSilent: Boolean) {
        // Returns without touching any state when the map has no entry for this exchange, for
        // example when the map is empty.
        val meta = orderMap[exchange] ?: return

        if (!isSilent) {
            // True for a map of zero or one exchange, false once two or more are present.
            viewModel.areScripsSame.value = orderMap.size <= 1
        }
        val disabledOrderTypes = meta.disabledOrderTypes
        viewModel.updateDropdownOptions(orderMap, meta)
        viewModel.updateDisabledOrderTypes(disabledOrderTypes)
        viewModel.updateIntradayState(meta.intradayState)
        viewModel.updateMarketType(meta)
        viewModel.updateQuantityMode(meta)
        viewModel.updateExchangeState(meta)
        viewModel.updateMarketFlag(meta)
        viewModel.updateExchangeMeta(meta)
        viewModel.orderStatusSource.value = meta.boltId
        val buyAmount = viewModel.computeBuyAmount(meta)
        viewModel.buyAmountState.value = buyAmount
        val percentage = viewModel.computePercentage(meta)
        viewModel.priceState.value = percentage
        val orderState = viewModel.orderStateStream
        var previousValue = orderState.value
        var updatedValue = previousValue.copy(marketStatus = viewModel.computePriceValue(meta))
        // compareAndSet retry loop: if another writer changed the order state between read and
        // write, reread it and recompute, so that change is not overwritten.
        while (!orderState.compareAndSet(
                previousValue,
                updatedValue
            )
        ) {
            previousValue = orderState.value
            updatedValue = previousValue.copy(marketStatus = viewModel.computePriceValue(meta))
        }
        viewModel.chimeraWriteImpl.value = meta.tickSize
        // Runs last, so the order type is re-applied after all exchange-derived state above is
        // set.
        if (!isSilent) {
            viewModel.updateOrderType(viewModel.orderTypeFlow.value)
        }
    }
}
