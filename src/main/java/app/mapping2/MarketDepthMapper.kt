package app.mapping2

import app.marketdepth.MarketDepth
import app.marketdepth.MarketDepthData
import app.marketdepth.MarketDepthItem

/**
 * Turns the feed's flat depth lists into levels: each level is three numbers in a row, quantity,
 * price (paise) and number of orders; a trailing incomplete level is dropped.
 */
internal object MarketDepthMapper {
    fun MarketDepth.toMarketDepth(): MarketDepthData =
        MarketDepthData(bestBuys = bestBuys.toLevels(), bestSells = bestSells.toLevels())

    private fun List<Int>.toLevels(): List<MarketDepthItem> =
        chunked(3).filter { it.size == 3 }.map { (quantity, price, orders) -> MarketDepthItem(quantity, price, orders) }
}
