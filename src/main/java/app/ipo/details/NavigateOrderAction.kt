/*
 * Navigation options that pop up to and including the IPO orders route before navigating.
 */
package app.ipo.details

import androidx.navigation.NavOptionsBuilder
import app.navigation.route.Route.IpoRoute.IpoOrdersRoute

internal object NavigateOrderAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(IpoOrdersRoute.path, PopUpToInclusiveAction)
    }
}
