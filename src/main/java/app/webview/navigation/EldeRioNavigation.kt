/*
 * Registers a nested navigation graph whose start destination is the web view route, with one
 * screen that shows EldeRio using the url and title arguments. The screen's navigation requests go
 * to the host controller. Back pops the stack and calls onBackPressed only when nothing could be
 * popped.
 */
package app.webview.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.ui.util.onBackPressed
import elderio.EldeRio

fun NavGraphBuilder.setupEldeRioGraph(
    navController: NavHostController
) {
    val webViewRoute: Route = Route.GenericRoute.WebViewRoute
    // Nested graph with the web view screen as its start destination
    val graphBuilder = NavGraphBuilder(provider, webViewRoute.path, Route.GenericRoute.path)
    graphBuilder.addComposable(webViewRoute) { backStackEntry ->
        val url: String = backStackEntry.arguments?.getString("url") ?: ""
        val title: String = backStackEntry.arguments?.getString("title") ?: ""

        EldeRio(
            webUrl = url,
            title = title,
            navHostController = navController,
            openRoute = {
                navController.navigate(it)
            },
            onBack = {
                if (!navController.popBackStack()) {
                    navController.onBackPressed()
                }
            }
        )
    }
    destination(graphBuilder)
}
