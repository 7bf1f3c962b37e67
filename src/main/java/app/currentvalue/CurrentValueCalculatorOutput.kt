/*
 * Snapshot of the portfolio total, plus each topic's value and price keyed by topic id.
 */
package app.currentvalue

import app.portfolio.topic.PortfolioCurrentPrice

data class CurrentValueCalculatorOutput(
    val totalCurrentValue: Float,
    val topicCurrentPriceMapping: HashMap<Long, PortfolioCurrentPrice> = hashMapOf()
)
