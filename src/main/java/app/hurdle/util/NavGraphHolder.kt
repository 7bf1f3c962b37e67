package app.hurdle.util

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import app.navigation.route.Route

/**
 * NavOptions that pop the back stack up to and including the hurdle route.
 */
object NavGraphHolder {
    /**
     * inclusive = true also removes the hurdle route itself, so pressing back after navigating
     * cannot return to it.
     */
    val navOptions: NavOptions = navOptions {
        popUpTo(Route.LoginRoute.HurdleRoute.path) { inclusive = true }
    }
}
