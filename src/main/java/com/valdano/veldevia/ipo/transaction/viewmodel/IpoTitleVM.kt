/*
 * A title string with the typography and color token used to render it.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import app.ui.theme.ColorToken
import typography.Amount

data class IpoTitleVM(
    val title: String,
    val typographyType: Amount,
    val colorType: ColorToken
)
