/*
 * Holds a key and value text pair, each with its own Amount style and ColorToken colour.
 */
package app.ape.base

import app.ui.theme.ColorToken
import typography.Amount

data class ProfitLossSubtitle(
    val key: String,
    val value: String,
    val keyTextStyle: Amount,
    val keyTextColor: ColorToken,
    val valueTextStyle: Amount,
    val valueTextColor: ColorToken
)
