/*
 * Callback that navigates the held controller to the route carried by the support data.
 */
package app.ipo.details

import androidx.navigation.NavHostController
import app.orders3.SupportData

class NavigateWithBidAction(
    private val navController: NavHostController,
    private val support: SupportData
) : ()->Unit {
    override fun invoke() {
        navController.navigate(support.route)
    }
}
