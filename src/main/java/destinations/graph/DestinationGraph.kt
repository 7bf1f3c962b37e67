package destinations.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.deeplink.screen.DeeplinkResolverScreen
import app.navigation.route.Route
import app.navigation.route.addComposable

/**
 * The deep-link destination: a link's path arrives in the "path" argument and the resolver screen
 * opens the screen it names, or the home page when it names none.
 */
fun NavGraphBuilder.addDestinationGraph(navController: NavHostController) {
    addComposable(Route.DeeplinkRoute.DeeplinkPathRoute) {
        DeeplinkResolverScreen(navHostController = navController, url = it.arguments?.getString("path"))
    }
}
