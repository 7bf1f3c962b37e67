package app.bolt.models

/**
 * The full quote of one instrument ([topicUuid] is its boltId): prices in rupees, buy and sell
 * totals as the feed scales them down by 10^4, [jsonData] the raw quote numbers as JSON text.
 */
data class QuoteDataEvent(
    val quotedSeconds: Long,
    val lastTradedPrice: Float,
    val lastTradeQuantity: Long,
    val averageTradePrice: Float,
    val totalBuyQuantity: Double,
    val totalSellQuantity: Double,
    val lowPrice: Float,
    val highPrice: Float,
    val openPrice: Float,
    val closingPrice: Float,
    val yearlyLowPrice: Float,
    val yearlyHighPrice: Float,
    val circuitLowPrice: Float,
    val circuitHighPrice: Float,
    val timeStamp: Long,
    val jsonData: String,
    val topicUuid: Long,
) : BoltEvent
