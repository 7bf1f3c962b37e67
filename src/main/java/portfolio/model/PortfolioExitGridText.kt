package portfolio.model

import app.ui.theme.ColorToken
import typography.Amount

/** One text of an exit grid cell, with its type style and colour. */
class PortfolioExitGridText(val value: String, val amount: Amount, val color: ColorToken)
