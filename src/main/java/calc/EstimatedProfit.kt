/*
 * Holds an estimated profit as an amount and a percent. Its internal constructor limits direct
 * construction to this module.
 */
package calc

data class EstimatedProfit internal constructor(
    val amount: Double,
    val percent: Float
) {
    companion object {
        private const val AMOUNT_DEFAULT = 0.0
        private const val PERCENT_DEFAULT = 0f
        val zero = EstimatedProfit(
            amount = AMOUNT_DEFAULT,
            percent = PERCENT_DEFAULT
        )
    }
}
