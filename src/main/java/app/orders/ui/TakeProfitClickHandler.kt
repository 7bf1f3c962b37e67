/*
 * When the event's h() returns true, this focuses the TakeProfit section on the view model. It
 * then logs a TAKE_PROFIT enter-value click with valueType FLOAT.
 */
package app.orders.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import app.orderform.OrderSection

internal class TakeProfitClickHandler(
  private val model: BuySellViewModel
) : Function1<c1.j_2, Unit> {
  override fun invoke(it: c1.j_2) {
    if (it.h()) {
      model.onSectionFocused(OrderSection.TakeProfit)
      model.logEnterValueClicked("TAKE_PROFIT") {
        this["valueType"] = "FLOAT"
      }
    }
  }

}
