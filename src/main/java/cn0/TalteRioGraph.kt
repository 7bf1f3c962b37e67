/*
 * Registers a nested TalteRio navigation graph with a single destination that takes an optional
 * url argument and deep links. When the destination opens with a url, it sends the main host once
 * to a web view titled with the wealth basket string. A saveable flag stops that navigation from
 * repeating on recomposition or restored state. The section content is shown either way, and
 * callback links open in the same web view route.
 */
package cn0

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import app.R
import app.dashboard.RouteState
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.navigation.route.deepLinksOf
import com.valdano.veldevia.common.util.NavigationSource
import wealth.basket.ui.TalteRioSection

fun NavGraphBuilder.talteRioGraph(mainNavHost: NavHostController, dashboardScrollState: RouteState) {


    val urlRoute = Route.TalteRioRoute.TalteRioUrlRoute
    // The nest starts at the url route and is attached to the parent under the TalteRio route
    // path.
    val talteRioNest =
        NavGraphBuilder(provider, urlRoute.path, Route.TalteRioRoute.path)
    val deepLinks = deepLinksOf(urlRoute)

    talteRioNest.addComposable(
        urlRoute,
        listOf(
            navArgument("url") {
                defaultValue = null
                nullable = true
            }
        ),
        deepLinks
    ) { backStackEntry ->
        val url = backStackEntry.arguments?.getString("url")
        val wbTitle = LocalContext.current.getString(R.string.wealth_basket)

        val wisNavigated = rememberSaveable { mutableStateOf(url != null) }

        // Open a deep-linked url in the web view only once
        LaunchedEffect(wisNavigated.value) {
            if (wisNavigated.value && url != null) {
                // Clearing the flag first means the effect, relaunched by the key change, does not
                // navigate again.
                wisNavigated.value = false
                mainNavHost.navigate(
                    route = Route.GenericRoute.WebViewRoute.withUrl(url, wbTitle)
                )
            }
        }
        TalteRioSection(
            navHostController = mainNavHost,
            scrollState = dashboardScrollState,
            navSource = NavigationSource.DEEP_LINK.label,
            setToolBarData = {},
            showCallBackURLPush = { linkUrl ->
                mainNavHost.navigate(
                    route = Route.GenericRoute.WebViewRoute.withUrl(linkUrl, wbTitle)
                )
            }
        )
    }

    destination(talteRioNest)

}
