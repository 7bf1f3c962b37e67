package portfolio.model

import c10.ColorToken
import k20.Amount

/**
 * Holds a title's text together with its style and color token.
 */
data class PortfolioExitTitle(
    val name: String,
    val style: Amount,
    val color: ColorToken
)
