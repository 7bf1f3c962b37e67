/*
 * Connects the watchlist view model to a Compose screen: the first WatchlistScreen obtains the
 * view model through Hilt, turns its flows into lifecycle-aware state and passes those values,
 * plus forwarding callbacks, to the second overload. The second overload holds no state of its
 * own. It lays out a Scaffold whose snackbar host shows the message state and whose body is the
 * tab-and-pager host. User actions travel back as lambdas that call view model methods, so data
 * flows from the view model to the screen and events flow from the screen to the view model.
 */
package com.valdano.watchlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.dashboard.RouteState
import app.killswitch.ui.SnackBarHostWithMessage
import app.killswitch.ui.model.OrderListUiState
import app.watchlist3.WatchListTabsUiState
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.watchlist.presentation.WatchListViewModel

@Composable
fun WatchlistScreen(
    navHostController: NavHostController,
    dashboardScrollState: RouteState
) {
    // hiltViewModel ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model rather than creating a new one.
    val watchListViewModel: WatchListViewModel = hiltViewModel()

    // This flow needs an initial value, so the snackbar state is Loading until errorFlow first
    // emits; collection pauses while the lifecycle is below STARTED.
    val uiStateWithMessage by watchListViewModel.errorFlow.collectAsStateWithLifecycle(
        OrderListUiState.Loading
    )
    // Remembered so the snackbar host state inside it survives recomposition; the second overload
    // hands it to Scaffold.
    val scaffoldState = rememberScaffoldState()

    // These three flows are collected without an initial value, which the library allows only for
    // StateFlow, so their current value is available on the first composition.
    val watchListUiState by watchListViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val isLoading by watchListViewModel.loadingFlow.collectAsStateWithLifecycle()
    val errorState by watchListViewModel.recreateErrorFlow.collectAsStateWithLifecycle()

    // The limit errors are read directly here, not collected, unlike the other values.
    WatchlistScreen(
        scaffoldState = scaffoldState,
        uiStateWithMessage = uiStateWithMessage,
        mainNavHost = navHostController,
        watchListUiState = watchListUiState,
        isLoading = isLoading,
        updateWatchListSelection = {
            watchListViewModel.removeWatchList(it)
        },
        updateUiState = { uiState ->
            watchListViewModel.showUiStateMessage(uiState)
        },
        onRefresh = {
            watchListViewModel.startObserving()
        },
        logWatchListClicked = { current, index, source ->
            watchListViewModel.logWatchListClicked(
                current,
                index,
                source
            )
        },
        logManageWatchListClicked = {
            watchListViewModel.logManageClicked(it)
        },
        watchListLimitError = watchListViewModel.getWatchListLimitError(),
        instrumentLimitError = watchListViewModel.getInstrumentLimitError(),
        message = errorState,
        dashboardScrollState = dashboardScrollState
    )
}

/**
 * Stateless form: every value arrives as a parameter, so it can be driven without a view model,
 * and each callback is wrapped and forwarded unchanged to the pager host.
 */
@Composable
fun WatchlistScreen(
    scaffoldState: ScaffoldState,
    uiStateWithMessage: OrderListUiState,
    mainNavHost: NavHostController,
    watchListUiState: WatchListTabsUiState,
    isLoading: Boolean,
    updateWatchListSelection: (String) -> Unit,
    updateUiState: (OrderListUiState) -> Unit,
    onRefresh: () -> Unit,
    logWatchListClicked: (current: String, index: Int, source: String?) -> Unit,
    logManageWatchListClicked: (totalWatchlists: Int) -> Unit,
    watchListLimitError: ChimeraErrorCodeVM?,
    instrumentLimitError: ChimeraErrorCodeVM?,
    message: String?,
    dashboardScrollState: RouteState
) =
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        snackbarHost = {
            SnackBarHostWithMessage(hostState = it, uiState = uiStateWithMessage)
        },
    ) { innerPadding ->
        WatchListTabWithPagerHost(
            modifier = Modifier.padding(innerPadding),
            navHostController = mainNavHost,
            watchListUiState = watchListUiState,
            updateWatchListSelection = { updateWatchListSelection(it) },
            updateUiState = { updateUiState(it) },
            canEdit = isLoading,
            onRefresh = { onRefresh() },
            logWatchListClicked = { current, index, source ->
                logWatchListClicked(current, index, source)
            },
            logManageWatchListClicked = { logManageWatchListClicked(it) },
            addWatchListError = watchListLimitError,
            editWatchListError = instrumentLimitError,
            searchQuery = message,
            dashboardScrollState = dashboardScrollState
        )
    }
