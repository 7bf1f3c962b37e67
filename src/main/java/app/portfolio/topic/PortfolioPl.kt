/*
 * Immutable value holding pl and plPercent as floats and ltp as a long, with ZERO setting all
 * three to zero.
 */
package app.portfolio.topic

data class PortfolioPl(
    val pl: Float,
    val plPercent : Float,
    val ltp: Long
) {
    companion object {
        val ZERO   = PortfolioPl(0.0f,0.0f,0L)
    }

    override fun toString(): String = "PortfolioPlVM(pl=$pl, plPercent=$plPercent, ltp=$ltp)"
}
