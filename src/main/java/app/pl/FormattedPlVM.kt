/*
 * Immutable value pairing a title with an Amount typography and a ColorToken.
 */
package app.pl

import app.ui.theme.ColorToken
import typography.Amount

data class FormattedPlVM(val title: String, val typography: Amount, val color: ColorToken)
