/*
 * Registers a nested Pv navigation graph whose start destination is the SDK route; that screen
 * passes its tenantName, intent and token arguments to PvScreenNavigator, and back presses pop the
 * host's back stack.
 */
package app.navigator

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.pv.screen.PvScreenNavigator

fun NavGraphBuilder.buildPvGraph(navHostController: NavHostController) {
    navigation(
        Route.PvRoute.PvSdkRoute.path,
        Route.PvRoute.path
    ) {
        addComposable(navigationRoute = Route.PvRoute.PvSdkRoute) {
            // Each missing argument becomes an empty string, so the navigator always gets non-null
            // values.
            val tenantName = it.arguments?.getString("tenantName") ?: ""
            val intent = it.arguments?.getString("intent") ?: ""
            val token = it.arguments?.getString("token") ?: ""
            PvScreenNavigator(
                tenantName,
                intent,
                token,
                navHostController,
                onBackPressed = { navHostController.popBackStack() })
        }
    }
}
