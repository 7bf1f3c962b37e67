package app.analyst

import app.chart.MarketDepthData

/** The overview's market depth: the levels of both sides with their column labels, and the buy/sell split. */
data class MarketDepth(
    val data: MarketDepthData<String>,
    var buySellPercentVM: BuySellPercent?,
) {
    /** A copy with no levels that keeps the column labels and the split. */
    fun clearedCopy() = MarketDepth(
        MarketDepthData(buyAxisData = data.buyAxisData, sellAxisData = data.sellAxisData),
        buySellPercentVM,
    )
}
