/*
 * Holds seventeen per-instrument quote figures, from volume and prices to circuit limits, feed
 * timestamp and open interest, each a nullable Long so an absent figure stays distinct from zero.
 */
package app.marketdepth

internal data class QuoteData(
    val volumeTradedToday: Long?,
    val lastTradedPrice: Long?,
    val lastTradeQuantity: Long?,
    val averageTradePrice: Long?,
    val totalBuyQuantity: Long?,
    val totalSellQuantity: Long?,
    val lowPrice: Long?,
    val highPrice: Long?,
    val openPrice: Long?,
    val closingPrice: Long?,
    val yearlyLowPrice: Long?,
    val yearlyHighPrice: Long?,
    val lowerCircuitLimit: Long?,
    val upperCircuitLimit: Long?,
    val feedTimestamp: Long?,
    val openInterest: Long?,
    val prevOpenInterest: Long?
)
