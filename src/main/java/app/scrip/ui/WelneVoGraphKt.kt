/*
 * Builds the nested navigation graph for one scrip's details: a details screen as the start
 * destination, plus a full-details screen. Both screens take one ScripFullDetailsViewModel from
 * the graph's own back stack entry. The details screen fills it through updateElements and then
 * navigates, and the full-details screen renders its state. The details screen also watches its
 * saved state handle for a watchlist selection, sends it once to its bottom-sheet model, and then
 * clears the key.
 */
package app.scrip.ui

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.chart.linechart.LocalViewModelStore
import app.navigation.route.Route.HomepageRoute.ScripRoute
import app.navigation.route.Route.HomepageRoute.ScripRoute.EvbeRiaRoute
import app.navigation.route.Route.HomepageRoute.ScripRoute.FullDetailsRoute
import app.navigation.route.Route.HomepageRoute.WatchlistSearchRoute
import app.navigation.route.addComposable
import app.theme.stock.StockSurface
import app.ui.util.empty
import app.watchlist2.SelectSearchListData
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel
import com.valdano.veldevia.common.util.NavigationSource
import welnevo.bottomsheet.ui.WelneVoScreen
import welnevo.fundamentals.ui.ViewFullDetailsWidget
import welnevo.model.TabId

/**
 * Every lambda below captures this navController, so all routes pushed from these screens go onto
 * the same back stack.
 */
fun NavGraphBuilder.welneVoGraph(
    navController: NavHostController
) {
    // The lambda is created once per graph build, so the remember(navigateUp) further down keeps
    // the same back-press callback across recompositions.
    val navigateUp = {
        navController.popBackStack()
    }
    // Navigating to ScripRoute.path opens EvbeRiaRoute first, and both destinations share the
    // graph entry found by that route.
    navigation(
        startDestination = EvbeRiaRoute.path,
        route = ScripRoute.path,
    ) {
        addComposable(
            EvbeRiaRoute,
            arguments = listOf(
                navArgument("instrumentId") {
                    type = NavType.StringType
                    // A route that omits the instrument id still resolves and receives this
                    // default instead of failing.
                    defaultValue = ""
                },
                navArgument("watchListName") {
                    // No type is set here, so the type is inferred from the string default.
                    defaultValue = "globalSearch"
                },
                navArgument("watchListId") {
                    defaultValue = "globalSearch"
                },
                navArgument("tab") {
                    // When no tab is given, the overview tab is selected.
                    defaultValue = TabId.TAB_ID_OVERVIEW.value
                },
                navArgument("source") {
                    type = NavType.StringType
                    // A route without a source is treated as having come from a deep link.
                    defaultValue = NavigationSource.DEEP_LINK.label
                },
            ),
        ) { backstackEntry ->
            // The full-details view model is scoped to the graph entry so it is shared between its screens
            val parentEntry = remember(backstackEntry) {
                // getBackStackEntry throws if ScripRoute.path is not on the back stack. Being
                // inside this graph keeps it there while this screen is shown, and remember
                // repeats the lookup only for a new entry.
                navController.getBackStackEntry(ScripRoute.path)
            }
            val viewFullDetailsViewModel = hiltViewModel<ScripFullDetailsViewModel>(parentEntry)
            // With no owner passed, this model is scoped to this entry, so each details entry
            // pushed below gets its own instance.
            val bottomSheetModel = hiltViewModel<WelneVoViewModel>()
            // The value is null until something writes the SelectedWatchListData key into this
            // entry's saved state.
            val selectedWatchListData =
                backstackEntry.savedStateHandle.getStateFlow<SelectSearchListData?>(
                    "SelectedWatchListData",
                    null,
                ).collectAsStateWithLifecycle().value
            // These are null only if the entry has no arguments bundle, since both arguments
            // declare defaults.
            val watchListId =
                backstackEntry.arguments?.getString("watchListId")
            val source =
                backstackEntry.arguments?.getString("source")
            // The effect restarts whenever the selection value changes.
            LaunchedEffect(selectedWatchListData) {
                selectedWatchListData?.run {
                    // Not bookmarked there yet: the scrip is added to the chosen watchlist.
                    bottomSheetModel.fetchWatchListBookmark(
                        scripId = instrumentId,
                        bookmarked = false,
                        watchListId = selectedWatchList.id,
                        watchListName = selectedWatchList.name,
                    )
                    // Clearing the key sets the effect's key back to null, so a repeated run does
                    // nothing and cannot apply the same selection twice.
                    backstackEntry.savedStateHandle.set<SelectSearchListData>("SelectedWatchListData", null)
                }
            }
            CompositionLocalProvider(LocalViewModelStore.provideViewModel(backstackEntry)) {
                StockSurface {
                    // Another scrip opened from these details pushes a new details destination
                    // carrying the current watchlist id and source.
                    WelneVoScreen(
                        navHostController = navController,
                        model = bottomSheetModel,
                        openWelneVo = { instrumentId, model ->
                            navController.navigate(
                                EvbeRiaRoute.withWatchlist(
                                    instrumentId = instrumentId,
                                    watchListId = watchListId ?: String.empty(),
                                    watchListName = model.watchListName.value,
                                    source = source ?: String.empty(),
                                ),
                            )
                        },
                        onBuySellButtonClick = { argument ->
                            navController.navigate(argument)
                        },
                        onClickViewFullDetails = { shareInfoList: List<Any>, header: String ->
                            viewFullDetailsViewModel.updateElements(shareInfoList, header)
                            navController.navigate(FullDetailsRoute.path)
                        },
                        onBackPressed = remember(navigateUp) {
                            { navigateUp() }
                        },
                        onSearchClicked = {
                            navController.navigate(
                                WatchlistSearchRoute.withSource("SCRIP_DETAILS"),
                            )
                        },
                        // The info sheet's route (ScripFullInfoRoute) is not in the graph yet.
                        onClickInfo = {},
                    )
                }
            }
        }
        // This route carries no arguments, so its content depends on updateElements having run
        // before the navigate call.
        addComposable(FullDetailsRoute) {
            val parentEntry = remember(it) {
                navController.getBackStackEntry(ScripRoute.path)
            }
            // The graph-scoped instance, shared by the graph's screens.
            val viewModel = hiltViewModel<ScripFullDetailsViewModel>(parentEntry)
            // state is read through a delegate, so each emission recomposes the widget.
            val state by viewModel.state.collectAsStateWithLifecycle()
            // Back here uses navigateUp, while the details screen uses popBackStack.
            ViewFullDetailsWidget(
                viewFullDetailsUiState = state,
                navigateUp = { navController.navigateUp() },
            )
        }
    }
}
