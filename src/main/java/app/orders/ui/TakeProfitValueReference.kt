/*
 * Forwards each take-profit string to the view model's onTakeProfitValueChange as a plain String
 * callback.
 */
package app.orders.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

internal class TakeProfitValueReference(
  private val receiver: BuySellViewModel
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    return receiver.onTakeProfitValueChange(p1)
  }

}
