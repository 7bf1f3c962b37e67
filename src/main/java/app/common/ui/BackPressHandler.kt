/*
 * Back-press callback that hides the model's sheet only when isBooleanState(state) holds;
 * otherwise the press is still consumed, with no effect.
 */
package app.common.ui

import androidx.activity.OnBackPressedCallback
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import o0.g3_2

internal class BackPressHandler(
    private val model: BuySellViewModel,
    private val state: g3_2<*>,
    enabled: Boolean
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        if (isBooleanState(state)) {
            model.setSheetVisible(false)
        }
    }
}
