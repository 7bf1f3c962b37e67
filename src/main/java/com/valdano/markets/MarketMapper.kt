/*
 * Converts a MarketItem DTO into a ScripItemInfo for display. Identifiers are copied and prices
 * are converted from paise to rupees. Price, net change and percent change are set through setters
 * after construction, and the percent change is computed from the already converted prices.
 */
package com.valdano.markets

import app.format.AmountFormatter
import app.instrument.icon.ImageUrlBuilder
import app.layout2.IxsaVoData
import app.layout2.ScripItemInfo
import dto.MarketItem
import com.valdano.veldevia.common.util.PercentChangeCalculator

fun toMarket(it: MarketItem): ScripItemInfo {
    // Volume is divided by 1E7, so 25,000,000 becomes 2.5. Missing transformElement counts fall
    // back to 0.
    val htmlCode = ScripItemInfo(
        it.info.id,
        it.info.name,
        it.info.symbol,
        it.info.boltId,
        it.info.ppRefId,
        ImageUrlBuilder.buildIconUrl(it.info.ppRefId),
        AmountFormatter.paiseToRupees(it.previousClose),
        it.info.exchangeSymbol,
        volume = it.volume / 1E7f,
        ixsaVoData = IxsaVoData(
            it.transformElement?.advancers?: 0,
            it.transformElement?.decliners?: 0,
            it.transformElement?.neutral?: 0
        )
    )
    htmlCode.setWidth(AmountFormatter.paiseToRupees(it.ltp))
    // The subtraction happens in paise, before the conversion to rupees.
    htmlCode.setHeight((AmountFormatter.paiseToRupees(it.ltp - it.previousClose))) // net change
    htmlCode.setScale(calculatePercentChange(it)) // percent change
    return htmlCode
}

private fun calculatePercentChange(item: MarketItem): Float {
    return PercentChangeCalculator.calculatePercentChange(
        AmountFormatter.paiseToRupees(item.ltp),
        AmountFormatter.paiseToRupees(item.previousClose)
    )
}
