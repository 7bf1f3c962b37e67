/*
 * Title text with its style, colour and an iconVm that defaults to null.
 */
package app.ape.base

import app.ui.theme.ColorToken
import typography.Amount

data class ProfitLossTitle(
    val title: String,
    val textStyle: Amount,
    val texColor: ColorToken,
    val iconVm: ApiBase? = null
)
