package app.marketdepth

/**
 * Same buy/sell split as MarketDepth, as depth levels (quantity, price, orders).
 */
internal data class MarketDepthData(
    val bestBuys: List<MarketDepthItem>,
    val bestSells: List<MarketDepthItem>
)
