package com.valdano.markets

import androidx.navigation.NavGraphBuilder as w_2
import androidx.navigation.NavHostController as y_2
import app.navigation.route.Route
import app.navigation.route.addComposable

fun w_2.newsDetailGraph(navController: y_2) {
    addComposable(Route.MarketRoute.MarketNewsRoute) {
        // If the arguments or the "url" entry are absent, an empty string is passed instead of
        // null.
        val url = it.arguments?.getString("url") ?: ""
        NewsWebViewScreen({ navController.popBackStack() }, url)
    }
}
