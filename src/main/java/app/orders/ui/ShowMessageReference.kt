/*
 * Passes the message text and snackbar type straight to the view model's showMessage, as a
 * two-argument callback.
 */
package app.orders.ui

import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import ape.atoms.snackbar.ApeSnackBarType

internal class ShowMessageReference(
  private val receiver: BuySellViewModel
) : Function2<String, ApeSnackBarType, Unit> {
  override fun invoke(p1: String, p2: ApeSnackBarType) {
    receiver.showMessage(p1, p2)
  }

}
