/*
 * Reports a clicked quantity suggestion under the QUANTITY key; its logger attaches the integer
 * unit list as INT values.
 */
package app.common.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import o0.g3_2

internal class QuantitySelectionHandler(
    private val model: BuySellViewModel,
    private val state: g3_2<*>
) : (Any) -> Unit {
    override fun invoke(selectedValue: Any) {
        model.trackSuggestedValueClicked("QUANTITY", IntSuggestionsLogger(state), selectedValue)
    }
}
