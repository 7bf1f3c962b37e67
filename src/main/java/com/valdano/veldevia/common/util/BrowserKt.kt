/*
 * Opens a URL by navigating to the web view route, passing an optional title.
 */
package com.valdano.veldevia.common.util

import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.ui.util.empty

fun NavHostController.openUrl(url: String, title: String = String.empty()) {
    navigate(Route.GenericRoute.WebViewRoute.withUrl(url, title))
}
