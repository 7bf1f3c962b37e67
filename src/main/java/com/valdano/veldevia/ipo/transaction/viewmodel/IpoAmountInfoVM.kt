/*
 * Holds what an amount row with a button shows: the amount text and its color token, the button
 * title, a loading flag, optional helper text and an enabled flag.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import app.ui.theme.ColorToken
class IpoAmountInfoVM(
    val amount: String,
    val amountColor: ColorToken,
    val buttonTitle: String,
    val loading: Boolean,
    val helperText: String? = null,
    val enabled: Boolean = true
) {
    companion object {
        /**
         * Blank placeholder: empty strings, transparent color, not loading, no helper text and
         * enabled by default.
         */
        val EMPTY = IpoAmountInfoVM(
            amount = "",
            amountColor = ColorToken.TRANSPARENT,
            buttonTitle = "",
            loading = false
        )
    }
}
