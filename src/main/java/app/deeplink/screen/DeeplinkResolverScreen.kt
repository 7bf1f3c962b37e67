/*
 * Blank screen that decides where to go when opened with an optional link. It first asks the view
 * model for a session and sends users without one to the splash route; otherwise it resolves the
 * link or falls back to the base URL. The resolved result arrives through the view model's result
 * state, which a second effect watches. Every navigation pops the current entry first, so this
 * screen does not stay on the back stack.
 */
package app.deeplink.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.navigation.route.Route.SplashRoute
import app.theme.ApeTheme
import com.valdano.veldevia.deeplink.resolver.DeeplinkResolverViewModel

@Composable
fun DeeplinkResolverScreen(
    navHostController: NavHostController,
    url: String?,
    viewModel: DeeplinkResolverViewModel = hiltViewModel()
) {
    val fetchState = viewModel.result.collectAsState()

    // Keyed on url, so it reruns only when the link changes; a null or empty url skips resolution.
    LaunchedEffect(key1 = url, block = {
        if (viewModel.fetchSession()) {
            if (!url.isNullOrEmpty()) {
                viewModel.resolve(url)
            } else {
                navigateToResultPath(navHostController, viewModel.getBaseUrl())
            }
        } else {
            navigateToPath(navHostController, SplashRoute.path)
        }
    })
    // Keyed on the result, so the initial null does nothing; a null fullUrl or a route with no
    // matching destination falls back to the base URL.
    LaunchedEffect(fetchState.value, block = {
        if (fetchState.value != null) {
            val deeplink = fetchState.value
            if (deeplink?.fullUrl != null) {
                // Navigate to the resolved route only if the nav graph has a matching destination
                val graph = navHostController.graph
                if (graph.matchRouteComprehensive(deeplink.fullUrl, true, false, graph) != null) {
                    navigateToPath(navHostController, deeplink.fullUrl)
                } else {
                    navigateToResultPath(navHostController, viewModel.getBaseUrl())
                }
            } else {
                navigateToResultPath(navHostController, viewModel.getBaseUrl())
            }
        }
    })

    Box(modifier = Modifier.background(color = ApeTheme.colors.background).fillMaxSize(), contentAlignment = Alignment.Center) {}
}

/**
 * Pops this screen before navigating, so back does not return to the resolver.
 */
fun navigateToPath(navHostController: NavHostController, path: String) {
    navHostController.popBackStack()
    navHostController.navigate(path)
}

fun navigateToResultPath(navHostController: NavHostController, navPath: String) {
    navHostController.popBackStack()
    navHostController.navigate(navPath)
}
