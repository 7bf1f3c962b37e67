/*
 * Holds one snapshot of totals plus per-topic price and profit/loss maps, with both maps
 * defaulting to new empty maps.
 */
package bolt.session

import app.portfolio.topic.PortfolioCurrentPrice
import app.portfolio.topic.PortfolioPl

/**
 * Unrealised profit/loss snapshot published by [UnrealisedPLCalculator].
 */
data class UnrealisedPLCalculatorOutput(
    val unrealisedPLInRupees: Float,
    val unrealisedPLPercent: Float,
    val totalCurrentValue: Float,
    val topicLtpMapping: HashMap<Long, PortfolioCurrentPrice> = HashMap(),
    val topicPlMapping: HashMap<Long, PortfolioPl> = HashMap(),
) {
    companion object {
        /**
         * Zeroed totals with empty maps; used before the first emission and on every reset.
         */
        val empty = UnrealisedPLCalculatorOutput(0f, 0f, 0f)
    }
}
