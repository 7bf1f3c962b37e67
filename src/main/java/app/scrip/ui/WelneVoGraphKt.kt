package app.scrip.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route.HomepageRoute.ScripRoute
import app.navigation.route.Route.HomepageRoute.ScripRoute.EvbeRiaRoute
import app.navigation.route.Route.HomepageRoute.ScripRoute.FullDetailsRoute
import app.navigation.route.addComposable
import com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel
import welnevo.fundamentals.ui.ViewFullDetailsWidget

fun NavGraphBuilder.welneVoGraph(
    navController: NavHostController
) {
    navigation(
        startDestination = EvbeRiaRoute.path,
        route = ScripRoute.path,
    ) {
        addComposable(FullDetailsRoute) {
            val parentEntry = remember(it) {
                navController.getBackStackEntry(ScripRoute.path)
            }
            // This uses the same graph-scoped instance as the detail screen. That lets it show
            // what saveWatchListAndGoBack passed to updateElements just before navigating here.
            val viewModel = hiltViewModel<ScripFullDetailsViewModel>(parentEntry)
            val state by viewModel.state.collectAsStateWithLifecycle()
            ViewFullDetailsWidget(
                viewFullDetailsUiState = state,
                navigateUp = { navController.navigateUp() },
            )
        }
    }
}
