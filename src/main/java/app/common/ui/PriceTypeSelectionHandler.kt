/*
 * Reports a clicked price suggestion to analytics, choosing the field key from the current order
 * type and attaching the float suggestion list.
 */
package app.common.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import o0.g3_2
import app.orderform.OrderSection

internal class PriceTypeSelectionHandler(
    private val model: BuySellViewModel,
    private val orderTypeState: g3_2<*>,
    private val suggestionState: g3_2<*>
) : (Any) -> Unit {
    override fun invoke(selectedValue: Any) {
        // Only OrderSection.TriggerPrice yields TRIGGER_PRICE; every other order type is logged as
        // LIMIT_PRICE.
        val key = if (getOrderType(orderTypeState) == OrderSection.TriggerPrice) "TRIGGER_PRICE" else "LIMIT_PRICE"
        model.trackSuggestedValueClicked(key, FloatSuggestionsLogger(suggestionState), selectedValue)
    }
}
