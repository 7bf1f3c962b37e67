/*
 * Wraps the view model's onOpenChartFullView as a Boolean callback, passing the flag through
 * unchanged.
 */
package app.orders.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

internal class ChartFullViewReference(
  private val receiver: BuySellViewModel
) : Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    return receiver.onOpenChartFullView(p1)
  }

}
