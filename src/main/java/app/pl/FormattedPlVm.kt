package app.pl

import app.ui.theme.ColorToken
import typography.Amount

/** A profit/loss figure ready to show: its signed text, colour and typography. */
data class FormattedPlVm(
    val text: String,
    val color: ColorToken,
    val typography: Amount
)
