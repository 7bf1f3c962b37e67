package app.deeplink

import android.net.Uri
import androidx.core.net.toUri
import app.navigation.route.Route
import androidx.navigation.NavDeepLink
import androidx.navigation.NavHostController
import androidx.navigation.navDeepLink

object DeepLinks {
    val route: String
        get() = Route.HomepageRoute.path

    private val schemes = listOf(
        "trading.example://app",
        "https://trading.example",
        "investing-app://app",
    )

    /**
     * Rebuilt on every access, one per scheme; entries whose uriPattern is null are dropped.
     */
    val deeplinkUris: List<Uri>
        get() = routesFor(Route.HomepageRoute).mapNotNull { it.uriPattern?.toUri() }


    /**
     * Exact Uri match against the homepage links only, so a different path, query or trailing
     * slash is not supported.
     */
    fun isSupported(deeplinkUri: Uri): Boolean =
        deeplinkUris.contains(deeplinkUri)

    /**
     * False when currentDestination or its graph is null.
     */
    fun canHandle(currentDestination: NavHostController?, deeplinkUri: Uri): Boolean =
        currentDestination?.graph?.hasDeepLink(
            deeplinkUri
        ) == true

    fun routesFor(navigationRoute: Route): List<NavDeepLink> = buildDeepLinks(navigationRoute.path)

    // One deep link per scheme, each pointing at "<scheme>/<route>"
    fun buildDeepLinks(route: String): List<NavDeepLink> =
        schemes.map { navDeepLink { uriPattern = "$it/$route" } }
}
