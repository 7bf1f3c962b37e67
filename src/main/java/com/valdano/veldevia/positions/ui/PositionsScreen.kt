/*
 * Renders the positions tab of the portfolio, with pull-to-refresh. PositionsScreen reads several
 * view-model state flows and picks loader, error, empty or list content from the OrderListUiState
 * that PositionsListViewModel emits. AttachLifecycleHandler asks the same view model for a refresh
 * from a lifecycle observer. ShowPositionSuccessState builds the scrolling list of P&L header,
 * filters and positions. Pull-to-refresh, the onRetry callback and the error bar's close action
 * all go back to that one PositionsListViewModel instance, so the view model holds the loading,
 * error and list state that every part shows.
 */
package com.valdano.veldevia.positions.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ape.divider.ApeDivider
import app.dashboard.RouteState
import app.killswitch.ui.model.ErrorPlacement as ErrorType
import app.killswitch.ui.model.OrderListUiState
import app.portfolio.tabs.PortfolioTabType
import app.portfolio3.StringResources
import app.sorting.FundsTitlesHolder
import app.sorting.PortfolioErrorState
import app.sorting.PortfolioFilterSelection
import app.tabs3.Tab
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.util.scrollToTop
import com.valdano.veldevia.holdings.list.ui.AddStripWidgetIfRequired
import com.valdano.veldevia.holdings.list.ui.AddTopFilterWidget
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel
import com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel
import portfolio.positions.PortfolioOpenOrderState
import portfolio.positions.PortfolioViewFilter
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.UnableToFetchData
import com.valdano.veldevia.positions.ui.errorbar.portfolioTopErrorBar
import widgets.positionListScreen
import widgets.positionsProfitLossScreen

@Composable
private fun AttachLifecycleHandler(viewModel: PositionsListViewModel) {
    // The effect is keyed on this owner, so if the owner changes, the old observer is removed
    // before one is added to the new owner.
    val lifecycleOwner = LocalLifecycleOwner.current

    // Refresh the positions when the lifecycle owner reports ON_CREATE.
    DisposableEffect(lifecycleOwner) {
        // Only ON_CREATE causes a refresh; every other event, including ON_RESUME, is ignored, so
        // returning to the screen does not reload through this path.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    viewModel.refreshPositions(false)
                }

                else -> {
                    // do nothing
                }
            }
        }
        // Lifecycle delivers the events up to the owner's current state to a newly added observer,
        // so ON_CREATE arrives here as soon as the observer is added, even if the owner was
        // created long before.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when this leaves composition stops the lifecycle from holding the
        // view model after the screen is gone.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(
                observer
            )
        }
    }
}

/**
 * Hosts the screen: one Box with pull-to-refresh holds a Column whose content depends on the UI
 * state, plus the refresh indicator drawn on top.
 */
@Composable
fun PositionsScreen(
    navController: NavHostController,
    dashboardScrollState: RouteState,
    positionsPlViewModel: PositionsPLViewModel,
    vm: PositionsListViewModel
){
    AttachLifecycleHandler(vm)
    // The same loading flag drives the pull gesture's refreshing state and the indicator, so the
    // spinner stays visible until the view model reports that loading is done.
    val isRefreshing = vm.loadingStateFlow.collectAsStateWithLifecycle().value
    // A pull calls retryPositions, the same call that the onRetry lambda below makes.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = { vm.retryPositions() })

    // pullRefresh turns downward overscroll from the nested LazyColumn into refresh progress, so
    // the gesture works only once the list is at its top.
    Box(modifier = Modifier.zIndex(-1f).pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // hiltViewModel returns the instance from the nearest ViewModelStoreOwner, so these
            // filter view models keep their state across recompositions.
            val viewFilterViewModel = hiltViewModel<PortfolioViewFilterViewModel>()
            val portfolioViewFilter = viewFilterViewModel.viewFilterStateFlow.collectAsStateWithLifecycle().value
            val portfolioFilterViewModel = hiltViewModel<PortfolioFilterViewModel>()

            val portfolioOpenOrdersStateViewModel = hiltViewModel<PortfolioOpenOrdersStateViewModel>()
            val portfolioFilterSelection = portfolioFilterViewModel.sortState.collectAsStateWithLifecycle().value
            val portfolioOpenOrderState = portfolioOpenOrdersStateViewModel.openOrdersStateFlow.collectAsStateWithLifecycle().value
            val errorState = vm.errorMessageStateFlow.collectAsStateWithLifecycle().value
            val onRetry = { vm.retryPositions() }
            // LoadingState is the initial value, so the loader shows until observeUiState emits
            // its first state.
            val portfolioUiState = vm.observeUiState().collectAsStateWithLifecycle(OrderListUiState.LoadingState()).value

            when (portfolioUiState) {
                is OrderListUiState.SuccessState -> {
                    ShowPositionSuccessState(
                        portfolioFilterSelection,
                        portfolioOpenOrderState,
                        portfolioOpenOrdersStateViewModel,
                        portfolioFilterViewModel, navController, vm,
                        false, onRetry, portfolioViewFilter,
                        viewFilterViewModel, errorState, positionsPlViewModel,dashboardScrollState)
                }
                is OrderListUiState.ErrorState -> {
                    // Only FULL_PAGE errors replace the whole screen; any other placement keeps
                    // the normal list and passes showRetry as true so that an error bar can appear
                    // above it.
                    if ((portfolioUiState as OrderListUiState.ErrorState).placement ==
                        ErrorType.FULL_PAGE) {
                        // The full-page error shows what getCacheAbsentError returns, and it is
                        // given the shared retry callback.
                        ShowFullPageErrorState(vm.getCacheAbsentError(), onRetry)
                    } else {
                        ShowPositionSuccessState(
                            portfolioFilterSelection,
                            portfolioOpenOrderState,
                            portfolioOpenOrdersStateViewModel,
                            portfolioFilterViewModel, navController, vm,
                            true, onRetry, portfolioViewFilter,
                            viewFilterViewModel, errorState, positionsPlViewModel,dashboardScrollState)
                    }
                }
                is OrderListUiState.LoadingState -> {
                    // The loader gets two titles read from string resources, in primary then
                    // secondary order.
                    ShowLoaderState(
                        FundsTitlesHolder(
                            listOf(
                                stringResource(StringResources.shimmerPrimaryTitle),
                                stringResource(StringResources.shimmerSecondaryTitle)
                            )
                        )
                    )
                }
                else -> ShowEmptyState(stringResource(StringResources.emptyStateMessage), stringResource(StringResources.emptyStateSubtitle))
            }
        }
        // It is placed after the Column inside the Box, so it draws over the content, centred at
        // the top.
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
    // This runs once when PositionsScreen enters composition, not on each recomposition.
    LaunchedEffect(vm) {
        // Keyed on vm, so this logs once per view model instance rather than on each
        // recomposition.
        vm.logPositionsViewed()
    }

}


/**
 * Builds the lazy list in a fixed order: an optional error bar, the P&L summary, a divider, the
 * top filter widget, a divider, an optional strip widget, then the positions list.
 */
@Composable
private fun ShowPositionSuccessState(
    portfolioFilterSelection: PortfolioFilterSelection,
    portfolioOpenOrderState: PortfolioOpenOrderState,
    portfolioOpenOrdersStateViewModel: PortfolioOpenOrdersStateViewModel,
    portfolioFilterViewModel: PortfolioFilterViewModel,
    navController: NavHostController,
    vm: PositionsListViewModel,
    showRetry: Boolean = false,
    onRetry: () -> Unit,
    portfolioViewFilter: PortfolioViewFilter,
    portfolioViewFilterViewModel:PortfolioViewFilterViewModel,
    portfolioErrorState: PortfolioErrorState?,
    positionsPlViewModel: PositionsPLViewModel,
    dashboardScrollState: RouteState
) {
    val listState: LazyListState = rememberLazyListState()
    // The dashboard route state and the portfolio tab label go to scrollToTop with this list's
    // state, so that call can scroll this list.
    scrollToTop(dashboardScrollState, Tab.PortfolioTab.label, listState)
    LazyColumn(
        state = listState
    ) {
        // The error bar needs both showRetry and a non-null error; if either is missing, the item
        // is skipped and the list starts at the P&L summary.
        if (showRetry) {
            portfolioErrorState?.let {
                // Closing the bar clears the error in the view model, and the bar then disappears
                // when errorMessageStateFlow emits the new value.
                item { portfolioTopErrorBar(errorMessage = it, onClose = {vm.clearErrorMessage() }) }
            }
        }
        item { positionsProfitLossScreen(viewModel = positionsPlViewModel) }
        item { addDivider() }
        item {
            // The widget gets the literal "positions" and the POSITIONS tab type, along with both
            // filter view models and the current view filter.
            AddTopFilterWidget(
            portfolioOpenOrdersStateViewModel,
            portfolioViewFilterViewModel,
            portfolioViewFilter,
            "positions",
            portfolioFilterViewModel,
            PortfolioTabType.POSITIONS)
        }
        item { addDivider() }
        item {
            AddStripWidgetIfRequired(
                portfolioViewFilter,
                portfolioFilterViewModel,
                PortfolioTabType.POSITIONS
            )
        }

        item {
            // The list always gets showRetry as false, whatever this function received. Navigation
            // requests from the list are passed straight to navController.navigate.
            positionListScreen(navController,
                portfolioFilterSelection = portfolioFilterSelection,
                portfolioOpenOrderState = portfolioOpenOrderState,
                vm = vm,
                showRetry = false,
                onRetry = onRetry,
                portfolioViewFilter = portfolioViewFilter,
                onNavigate = { route -> navController.navigate(route) })
        }
    }
}
