package com.valdano.markets

import c4.w_2
import c4.y_2
import app.navigation.route.Route
import navigation.addComposable

fun w_2.newsDetailGraph(navController: y_2) {
    addComposable(Route.MarketRoute.MarketNewsRoute) {
        // If the arguments or the "url" entry are absent, an empty string is passed instead of
        // null.
        val url = it.c()?.getString("url") ?: ""
        NewsDetailScreen({ navController.c0() }, url)
    }
}
