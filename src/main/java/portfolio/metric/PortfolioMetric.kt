/*
 * Lists the metrics a portfolio row can show and offers fixed sets of them to choose from.
 */
package portfolio.metric

enum class PortfolioMetric {
    QUANTITY,
    AVERAGE_PRICE,
    MARKET_PRICE,
    MARKET_VALUE,
    RETURNS,
    RETURNS_PERCENT,
    RETURNS_COMBINED,
    INVESTED_AMOUNT;

    companion object {
        fun emptyMetrics() = emptyList<PortfolioMetric>()

        fun fullMetrics() = listOf(
            QUANTITY,
            AVERAGE_PRICE,
            INVESTED_AMOUNT,
            MARKET_VALUE
        )

        fun basicMetrics() = listOf(QUANTITY, AVERAGE_PRICE)

        /**
         * Chooses a set by flag: true gives the empty list, and false gives quantity and average
         * price.
         */
        fun metricsFor(isDetailsRequired: Boolean): List<PortfolioMetric> =
            if (isDetailsRequired) emptyMetrics() else basicMetrics()
    }
}
