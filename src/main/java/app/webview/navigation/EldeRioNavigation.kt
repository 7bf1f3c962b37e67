package app.webview.navigation

import app.navigation.route.Route
import app.navigation.route.addComposable
import app.ui.util.onBackPressed
import c4.w_2
import c4.y_2
import elderio.EldeRio

fun w_2.setupEldeRioGraph(
    navController: y_2
) {
    val webViewRoute: Route = Route.GenericRoute.WebViewRoute
    // Nested graph with the web view screen as its start destination
    val graphBuilder = w_2(f(), webViewRoute.route, Route.GenericRoute.route)
    graphBuilder.addComposable(webViewRoute) { backStackEntry ->
        val url: String = backStackEntry.c()?.getString("url") ?: ""
        val title: String = backStackEntry.c()?.getString("title") ?: ""

        EldeRio(
            url = url,
            title = title,
            navController = navController,
            onError = {
                navController.Y(it)
            },
            onBackPressed = {
                if (!navController.a0()) {
                    onBackPressed(navController)
                }
            }
        )
    }
    // The graph is attached only after its destination is added.
    e(graphBuilder)
}
