package app.scrip.ui

import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.chart.linechart.LocalViewModelStore
import app.navigation.route.composable
import app.theme.stock.StockSurface
import app.ui.util.empty
import app.watchlist2.SelectSearchListData
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.scrip_detail.common.viewmodel.ScripFullDetailsViewModel
import com.valdano.veldevia.common.util.NavigationSource
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import welnevo.bottomsheet.ui.WelneVoScreen
import welnevo.fundamentals.ui.ViewFullDetailsWidget

fun NavGraphBuilder.welneVoGraph(
    navController: NavHostController
) {
    val navigateUp = {
        navController.popBackStack()
    }
    navigation(
        startDestination = EvbeRiaRoute.Path,
        route = WelneVoGraphRoute.Path,
    ) {
        composable(
            route = EvbeRiaRoute,
            arguments = listOf(
                navArgument("instrumentId") {
                    type = NavType.StringType
                    defaultValue = ""
                },
                navArgument("watchListName") {
                    // When no watchlist context is given, both name and id fall back to
                    // "globalSearch".
                    defaultValue = "globalSearch"
                },
                navArgument("watchListId") {
                    defaultValue = "globalSearch"
                },
                navArgument("tab") {
                    defaultValue = TabId.TAB_ID_OVERVIEW.value
                },
                navArgument("source") {
                    type = NavType.StringType
                    defaultValue = NavigationSource.DEEP_LINK.value
                },
            ),
        ) { backstackEntry ->
            // The full-details view model is scoped to the graph entry so it is shared between its screens
            val parentEntry = remember(backstackEntry) {
                // Throws if the graph route is not on the back stack. Remembering per entry keeps
                // this lookup out of every recomposition.
                navController.getBackStackEntry(WelneVoGraphRoute.Path)
            }
            val viewFullDetailsViewModel = hiltViewModel<ScripFullDetailsViewModel>(parentEntry)
            val bottomSheetModel = hiltViewModel<WelneVoViewModel>()
            val selectedWatchListData =
                backstackEntry.savedStateHandle.getStateFlow<SelectSearchListData?>(
                    "SelectedWatchListData",
                    null,
                ).collectAsStateWithLifecycle().value
            // Null when arguments are absent. Those callers substitute an empty string.
            val watchListId =
                backstackEntry.arguments?.getString("watchListId")
            val source =
                backstackEntry.arguments?.getString("source")
            // Keyed on the selection, so the update runs again only when a new value is placed
            // under "SelectedWatchListData".
            LaunchedEffect(selectedWatchListData) {
                selectedWatchListData?.run {
                    bottomSheetModel.updateWatchList(
                        instrumentId = instrumentId,
                        isMutualFund = false,
                        watchListId = selectedWatchList.id,
                        watchListName = selectedWatchList.name,
                    )
                    // Clearing the key makes each selection apply only once. The effect reruns
                    // with null, and the null check then skips it, so returning to this entry does
                    // not repeat the update.
                    backstackEntry.savedStateHandle.set<SelectSearchListData>("SelectedWatchListData", null)
                }
            }
            CompositionLocalProvider(LocalViewModelStore provides backstackEntry) {
                StockSurface {
                    // Shared data is JSON-encoded and then URI-encoded so that reserved characters
                    // survive as a route argument. Adding to a watchlist pushes a new details
                    // destination carrying the current watchlist id and source.
                    WelneVoScreen(
                        navController = navController,
                        model = bottomSheetModel,
                        navigateToAddWatchList = { instrumentId, watchListName ->
                            navController.navigate(
                                EvbeRiaRoute.withWatchlist(
                                    instrumentId = instrumentId,
                                    watchListId = watchListId ?: String.empty(),
                                    watchListName = watchListName,
                                    source = source ?: String.empty(),
                                ),
                            )
                        },
                        navigateToWatchListDetail = { argument ->
                            navController.navigate(argument)
                        },
                        saveWatchListAndGoBack = { selectedWatchLists, newWatchListName ->
                            viewFullDetailsViewModel.updateElements(
                                objects = selectedWatchLists,
                                saveWatchLists = newWatchListName,
                            )
                            navController.navigate(ScripRoute.Path)
                        },
                        invokeBack = remember(navigateUp) {
                            { navigateUp() }
                        },
                        navigateToEvbeRia = {
                            navController.navigate(
                                WatchlistSearchRoute.withPosition("SCRIP_DETAILS"),
                            )
                        },
                        shareScripInfo = { data ->
                            navController.navigate(
                                ScripFullInfoRoute.withInfo(
                                    info = Uri.encode(
                                        Json.encodeToString(
                                            data,
                                        ),
                                    ),
                                ),
                            )
                        },
                    )
                }
            }
        }
        composable(route = ScripRoute) {
            val parentEntry = remember(it) {
                navController.getBackStackEntry(WelneVoGraphRoute.Path)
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

        composable(
            route = InfoTypeRoute,
            arguments = listOf(
                navArgument("infoType") {
                    type = NavType.StringType
                    defaultValue = String.empty()
                    // May be null when passed explicitly, so it is read with orEmpty below.
                    nullable = true
                },
            ),
        ) { backstackEntry ->
            val viewmodel = viewModel<ScripFullDetailsViewModel>()
            val screenType = backstackEntry.arguments?.getString("infoType")
            val tempData by viewmodel.effect.collectFlowWithLifecycle("InfoTypeSheet") {}
                .collectAsState("")
            val state by remember {
                // True only when the latest effect names this sheet's info type. A null infoType
                // compares as empty. Dismissing sends an empty type, which turns this false for
                // any non-empty infoType.
                derivedStateOf { tempData == ScripFullDetailsTempEffect(screenType.orEmpty()) }
            }
            InfoBottomSheetUI(
                state = state,
                updateState = {},
                dismissBottomSheet = {
                    viewmodel.send(ScripFullDetailsTempEffect(String.empty()))
                },
            )
        }
    }
}
