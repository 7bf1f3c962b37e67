package app.marketdepth

/**
 * Same buy/sell split as MarketDepth, but holding LastTradedPrice entries.
 */
internal data class MarketDepthData(
    val bestBuys: List<LastTradedPrice>,
    val bestSells: List<LastTradedPrice>
)
