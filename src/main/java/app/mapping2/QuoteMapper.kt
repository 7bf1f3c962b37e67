package app.mapping2

import app.marketdepth.Quote
import app.marketdepth.QuoteData

/**
 * Reads a quote's packed numbers by position, in the order of [QuoteData]'s fields; a number the
 * feed did not send is null.
 */
internal object QuoteMapper {
    fun Quote.toQuote(): QuoteData {
        val at = { index: Int -> data.getOrNull(index) }
        return QuoteData(
            volumeTradedToday = at(0),
            lastTradedPrice = at(1),
            lastTradeQuantity = at(2),
            averageTradePrice = at(3),
            totalBuyQuantity = at(4),
            totalSellQuantity = at(5),
            lowPrice = at(6),
            highPrice = at(7),
            openPrice = at(8),
            closingPrice = at(9),
            yearlyLowPrice = at(10),
            yearlyHighPrice = at(11),
            lowerCircuitLimit = at(12),
            upperCircuitLimit = at(13),
            feedTimestamp = at(14),
            openInterest = at(15),
            prevOpenInterest = at(16)
        )
    }
}
