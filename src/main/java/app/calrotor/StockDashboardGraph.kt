/*
 * Registers the homepage route in the navigation graph, showing Dashboard with the controller,
 * that route's back stack entry and the shared RouteState.
 */
package app.calrotor

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.dashboard.RouteState
import app.navigation.route.Route
import app.navigation.route.addComposable

fun NavGraphBuilder.stockDashboardGraph(
    navController: NavHostController,
    dashboardScrollState: RouteState,
) {
    addComposable(Route.HomepageRoute) { backstackEntry ->
        Dashboard(navController, backstackEntry, dashboardScrollState)
    }
}
