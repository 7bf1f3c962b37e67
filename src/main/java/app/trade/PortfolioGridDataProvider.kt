package app.trade

import portfolio.metric.PortfolioMetric
import portfolio.model.StatsList

/** Builds the stats grid of a portfolio exit sheet: one row per metric, in the order given. */
interface PortfolioGridDataProvider {
    fun createRows(
        ltpPaise: Long,
        additionalReturnsRupees: Float,
        returnsPercent: Float,
        quantity: Long,
        avgPriceRupees: Float,
        investedRupees: Float,
        types: List<PortfolioMetric>
    ): StatsList
}
