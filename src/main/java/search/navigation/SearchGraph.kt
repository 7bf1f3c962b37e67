/*
 * Registers the watchlist search screen in the navigation graph and connects its incoming results
 * and outgoing navigation. The destination takes an optional nullable source string and a position
 * integer that defaults to -1. A selection that another destination writes into this entry's saved
 * state under "SelectedWatchListData" is observed, applied to the SearchViewModel as a bookmark
 * toggle, and then removed. Tapping a scrip opens its detail route with the chosen watchlist and
 * the global-search source label.
 */
package search.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.search.ui.SearchScreen
import app.watchlist2.SelectSearchListData
import com.valdano.veldevia.common.util.NavigationSource
import com.valdano.veldevia.search.search.viewmodel.SearchViewModel

fun NavGraphBuilder.addSearchGraph(navHostController: NavHostController) {
    addComposable(
        navigationRoute = Route.HomepageRoute.WatchlistSearchRoute,
        arguments = listOf(
            navArgument("source") {
                type = NavType.StringType
                defaultValue = null
                nullable = true
            },
            navArgument("position") {
                type = NavType.IntType
                defaultValue = -1
            }
        )
    ) { backStackEntry ->

        val viewModel = hiltViewModel<SearchViewModel>()

        // Collects the result as a lifecycle-aware StateFlow whose initial value is null. It
        // becomes non-null only after another destination sets the key.
        val selectedWatchListData =
            backStackEntry.savedStateHandle.getStateFlow<SelectSearchListData?>(
                "SelectedWatchListData",
                null
            )
                .collectAsStateWithLifecycle().value

        // The effect is keyed on the selection, so each new value triggers one toggle. Removing
        // the key afterwards sets the flow back to null, so the same selection is not applied
        // again.
        LaunchedEffect(selectedWatchListData) {
            selectedWatchListData?.let {
                viewModel.toggleWatchlistBookmark(
                    it.instrumentId,
                    false,
                    it.selectedWatchList.id,
                    it.selectedWatchList.name
                )
            }
            backStackEntry.savedStateHandle.remove<SelectSearchListData>("SelectedWatchListData")
        }

        SearchScreen(
            navHostController = navHostController,
            searchViewModel = viewModel,
            onCloseClick = {
                navHostController.popBackStack()
            },
            onClickScrip = { selectedScrip, watchListId, watchlistName ->
                navHostController.navigate(
                    Route.HomepageRoute.ScripRoute.EvbeRiaRoute
                        .withWatchlist(
                            selectedScrip.scripId,
                            watchListId,
                            watchlistName,
                            NavigationSource.GLOBAL_SEARCH.label
                        )
                ) {
                    // The back stack is read inside the navigate builder, before the scrip
                    // destination is added.
                    val routeList = navHostController.currentBackStack.value
                    val size = routeList.size
                    /*
                    *If the search route is present below the top of the back stack, clear it as well
                    */

                    val popSearch = routeList.indices.any {
                        val route =
                            routeList[it].destination.route == Route.HomepageRoute.WatchlistSearchRoute.path

                        // A match counts only when it is below the top entry. Example: search at
                        // index 2 of a 5-entry stack gives 2 != 4, so popSearch is true. If search
                        // is only at index 4, nothing is popped.
                        route && it != size - 1
                    }
                    if (popSearch) {
                        // Pops back to the search route and removes that entry too, because
                        // inclusive is true.
                        popUpTo(Route.HomepageRoute.WatchlistSearchRoute.path) {
                            inclusive = true
                        }
                    }
                }
            }
        )
    }
}
