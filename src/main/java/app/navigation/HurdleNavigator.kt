/*
 * Maps each supported hurdle type to a route string and drives a NavHostController there, or to
 * the login route. Plain navigation clears the whole back stack by popping up to the graph's own
 * id inclusively, so the target becomes the only entry. Hurdle navigation instead uses
 * caller-supplied NavOptions. Errors from plain navigation are swallowed, while hurdle navigation
 * lets them propagate.
 */
package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import app.navigation.route.Route.LoginRoute.HurdleRoute.BiometricHurdleRoute
import app.navigation.route.Route.LoginRoute.HurdleRoute.EmailOtpHurdleRoute
import app.navigation.route.Route.LoginRoute
import app.navigation.route.Route.LoginRoute.HurdleRoute.OtpHurdleRoute
import app.navigation.route.Route.LoginRoute.HurdleRoute.OtpV3HurdleRoute
import app.navigation.route.Route.LoginRoute.HurdleRoute.PinHurdleRoute
import app.navigation.route.Route.LoginRoute.HurdleRoute.PpiOtpHurdleRoute
import auth.hurdle.BiometricHurdle
import auth.hurdle.EmailOtpHurdle
import auth.hurdle.HurdleElement as HurdleSpec
import auth.hurdle.OtpV3Hurdle
import auth.hurdle.PinHurdle
import auth.hurdle.PpiOtpHurdle
import auth.hurdle.PpiOtpV3Hurdle

/**
 * Navigation between the sign-in screens and the hurdle screens.
 */
object HurdleNavigator {
    /**
     * Delegates unchanged, so every navigation through here also clears the back stack.
     */
    fun navigateTo(navHostController: NavHostController, path: String) {
        navigateAndPopUpTo(navHostController, path)
    }

    fun navigateAndPopUpTo(navHostController: NavHostController, path: String) {
        try {
            navHostController.navigate(path) {
                // Popping up to the graph id with inclusive set removes every destination in the
                // graph before path is added.
                navHostController.graph.id.let { popUpTo(it) { inclusive = true } }
            }
        } catch (e: Exception) {
            // Navigation failures are ignored.
        }
    }

    fun navigateToDefault(navHostController: NavHostController) {
        navigateTo(navHostController, LoginRoute.path)
    }

    /**
     * Each hurdle is encoded as its toString() text plus email into its route. OtpV3Hurdle goes to
     * OtpHurdleRoute and PpiOtpV3Hurdle goes to OtpV3HurdleRoute. Any unlisted type returns null.
     */
    fun routeFor(
        hurdle: HurdleSpec,
        email: Int
    ): String? = when (hurdle) {
        is OtpV3Hurdle -> OtpHurdleRoute.withHurdle(hurdle.toString(), email)
        is PpiOtpV3Hurdle -> OtpV3HurdleRoute.withHurdle(hurdle.toString(), email)
        is PpiOtpHurdle -> PpiOtpHurdleRoute.withHurdle(hurdle.toString(), email)
        is EmailOtpHurdle -> EmailOtpHurdleRoute.withHurdle(hurdle.toString(), email)
        is PinHurdle -> PinHurdleRoute.withHurdle(hurdle.toString(), email)
        is BiometricHurdle -> BiometricHurdleRoute.withHurdle(hurdle.toString(), email)
        else -> null
    }

    fun navigateToHurdle(
        hurdle: HurdleSpec,
        email: Int,
        navHostController: NavHostController,
        navOptions: NavOptions? = null
    ) {
        // A null route makes this a no-op. Unlike navigateTo, the back stack is left to navOptions
        // and exceptions are not caught.
        routeFor(hurdle, email)?.let { navHostController.navigate(it, navOptions) }
    }
}
