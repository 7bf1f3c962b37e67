package app.bolt.models

import app.marketdepth.MarketDepthItem

/**
 * The order book of one instrument ([boltId]): best levels first, prices in paise.
 */
data class MarketDepthEvent(
    val boltId: Long,
    val buys: List<MarketDepthItem>,
    val sells: List<MarketDepthItem>,
) : BoltEvent
