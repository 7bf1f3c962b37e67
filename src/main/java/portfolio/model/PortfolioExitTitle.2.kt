/*
 * Holds a portfolio exit title's text with its typography style and color token.
 */
package portfolio.model

import app.ui.theme.ColorToken
import typography.Amount
data class PortfolioExitTitle(
    val name: String,
    val style: Amount,
    val color: ColorToken
)
