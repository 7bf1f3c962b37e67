/*
 * Close action: calls navigateUp, then records the page-close click. Tracking runs even if
 * navigateUp returns false.
 */
package app.common.ui

import androidx.navigation.NavController
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

internal class CloseAndResetAction(
    private val navigator: NavController,
    private val model: BuySellViewModel
) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
        model.trackPageCloseClicked()
    }
}
