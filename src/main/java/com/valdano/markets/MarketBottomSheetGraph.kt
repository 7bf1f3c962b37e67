/*
 * Registers the market news route, which reads its url argument, with an empty string as the
 * fallback, and opens it in NewsWebViewScreen. Back pops the stack.
 */
package com.valdano.markets

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.navigation.route.addComposable

fun NavGraphBuilder.newsDetailGraph(navController: NavHostController) {
    addComposable(Route.MarketRoute.MarketNewsRoute) {
        val url = it.arguments?.getString("url") ?: ""
        NewsWebViewScreen({ navController.popBackStack() }, url)
    }
}
