/*
 * Adds the splash route to a navigation graph and passes the host controller and the system splash
 * screen to the splash composable.
 */
package app.splash

import androidx.core.splashscreen.SplashScreen as CoreSplashScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.navigation.route.addComposable

fun NavGraphBuilder.addSplashGraph(
    navHostController: NavHostController,
    splashScreen: CoreSplashScreen
) {
    // The system splash object is passed along so the screen can let it be dismissed.
    addComposable(Route.SplashRoute.SplashScreenRoute) {
        SplashScreen(navHostController = navHostController, splashScreen = splashScreen)
    }
}
