/*
 * One styled text run: its text, typography and color, with an optional click route that defaults
 * to null.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import app.ui.theme.ColorToken
import typography.Amount

data class IpoAnnotatedStringVM(
    val text: String,
    val typographyType: Amount,
    val colorType: ColorToken,
    val onClickRoute: String? = null
)
