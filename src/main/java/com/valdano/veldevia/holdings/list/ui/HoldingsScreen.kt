package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.dashboard.RouteState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.portfolio.tabs.PortfolioTabType
import app.portfolio3.StringResources
import app.sorting.FundsTitlesHolder
import app.sorting.PortfolioErrorState
import app.sorting.PortfolioFilterSelection
import app.tabs3.Tab
import app.killswitch.ui.model.ErrorPlacement
import app.killswitch.ui.model.OrderListUiState
import com.valdano.veldevia.common.util.scrollToTop
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsPLViewModel
import portfolio.positions.PortfolioOpenOrderState
import portfolio.positions.PortfolioViewFilter
import positions.filters.ui.PortfolioFilterScreen
import positions.filters.ui.portfolioTopFilter
import com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel
import com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel
import com.valdano.veldevia.positions.ui.addDivider
import com.valdano.veldevia.positions.ui.errorbar.portfolioTopErrorBar
import com.valdano.veldevia.positions.ui.ShowFullPageErrorState as showFullPageErrorState
import com.valdano.veldevia.positions.ui.ShowLoaderState as showLoaderState
import ui.alerts.ApeAlert
import ui.loadstate.DataNotAvailableContent
import androidx.compose.material.pullrefresh.PullRefreshIndicator

/**
 * Main composable screen for the Holdings tab.
 *
 * Responsibilities:
 * 1. Observe the ViewModel's [OrderListUiState] using lifecycle-aware StateFlow collection.
 * 2. Bind lifecycle events to trigger data refreshes when needed.
 * 3. Support pull-to-refresh via [PullRefreshIndicator].
 * 4. Render:
 *    - Loading state (skeleton loaders)
 *    - Success state (holdings list + sticky headers + top bar + filters)
 *    - Error state (cache absent page or recoverable error list)
 *    - Empty state (no holdings available)
 */
@Composable
fun HoldingsScreen(
    navController: NavHostController,
    dashboardScrollState: RouteState,
    holdingsPLViewModel: HoldingsPLViewModel,
    vm: HoldingsListViewModel,
) {
    // Attach lifecycle to refresh holdings list on ON_CREATE
    AttachLifecycleHandler(vm)

    // Pull-to-refresh state
    val isLoading by vm.loadingStateFlow.collectAsStateWithLifecycle()
    // The indicator is driven by the view model's loading flow, so it stays visible until that
    // flow reports false. A pull calls onRefreshRequested rather than refresh.
    val state = rememberPullRefreshState(isLoading, onRefresh = {
        vm.onRefreshRequested()
    })

    // Container with pull-to-refresh modifier
    Box(
        Modifier
            .zIndex(-1f)
            .pullRefresh(
                state = state
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // ViewModels for filter & view toggle
            val viewModel: PortfolioViewFilterViewModel = hiltViewModel()
            // hiltViewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the
            // same instance is reused across recompositions.
            val filterViewModel: PortfolioFilterViewModel = hiltViewModel()
            val openOrderViewModel: PortfolioOpenOrdersStateViewModel = hiltViewModel()

            val openOrderState by openOrderViewModel.openOrdersStateFlow.collectAsStateWithLifecycle()
            val filterSelection by filterViewModel.sortState.collectAsStateWithLifecycle()
            val filterState by viewModel.viewFilterStateFlow.collectAsStateWithLifecycle()

            // Shared retry action for the full-page error and the success list.
            val onRefresh = { vm.refresh() }
            val errorState by vm.errorMessageStateFlow.collectAsStateWithLifecycle()
            val errorMessage by holdingsPLViewModel.plFlow.collectAsStateWithLifecycle()

            // Observe UI state from ViewModel
            when (val uiState = vm.observeUiState().collectAsStateWithLifecycle(OrderListUiState.LoadingState()).value) {
                // SUCCESS or recoverable ERROR shows the holdings list + top bar
                is OrderListUiState.SuccessState, is OrderListUiState.ErrorState -> {
                    // Three-way result: null means the full-page cache-absent error has already
                    // been drawn and the list must be skipped, true means draw the list with the
                    // top error bar, and false means a plain success.
                    val showErrorState: Boolean? = if (uiState is OrderListUiState.ErrorState) {
                        if (uiState.placement == ErrorPlacement.FULL_PAGE) {
                            // Cache absent error takes over full page
                            showFullPageErrorState(
                                vm.getCacheAbsentError(),
                                onRefresh,
                            )
                            // Null tells the check below not to render the list over the full-page
                            // error.
                            null
                        } else {
                            // Recoverable error: still render list with error bar
                            true
                        }
                    } else {
                        // Normal success state
                        false
                    }
                    // The list is only composed for success or a recoverable error, never
                    // alongside the full-page error.
                    if (showErrorState != null) {
                        ShowHoldingsSuccessState(
                            vm,
                            openOrderState,
                            filterSelection,
                            filterViewModel,
                            openOrderViewModel,
                            navController,
                            showErrorState,
                            onRefresh,
                            filterState,
                            viewModel,
                            errorState,
                            holdingsPLViewModel,
                            dashboardScrollState,
                        )
                    }
                }

                // LOADING shows skeleton loaders
                is OrderListUiState.LoadingState -> {
                    showLoaderState(
                        FundsTitlesHolder(
                        fundsTitles =
                            listOf(
                                stringResource(StringResources.loaderTitleFirst),
                                stringResource(StringResources.loaderTitleSecond),
                                stringResource(StringResources.loaderTitleThird),
                            )
                    ))
                }

                // EMPTY state when no holdings are available
                else -> {
                    // Any state other than success, error or loading ends up here.
                    ShowEmptyState(
                        stringResource(StringResources.emptyStateTitle),
                        stringResource(StringResources.emptyStateSubtitle),
                        errorMessage,
                    )
                }
            }
        }

        // Pull-to-refresh indicator displayed at top
        PullRefreshIndicator(
            refreshing = isLoading,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }

    // Runs once when HoldingsScreen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        vm.logPageView()
    }
}

/**
 * Wraps the shared portfolio top filter for one tab, turning the view filter into a compact flag.
 */
@Composable
fun AddTopFilterWidget(
    openOrderViewModel: PortfolioOpenOrdersStateViewModel,
    portfolioViewFilterViewModel: PortfolioViewFilterViewModel,
    portfolioViewFilterVM: PortfolioViewFilter,
    section: String,
    filterViewModel: PortfolioFilterViewModel,
    type: PortfolioTabType,
) {
    // The widget receives the compact flag, which is the inverse of the detailed-view setting.
    portfolioTopFilter(
        openOrderViewModel,
        portfolioViewFilterViewModel,
        !portfolioViewFilterVM.showDetailedView,
        section,
        filterViewModel,
        type
    )
}

/**
 * Draws the selected-filter strip and its divider only in the detailed view. Otherwise it draws
 * nothing.
 */
@Composable
fun AddStripWidgetIfRequired(
    portfolioViewFilterVM: PortfolioViewFilter,
    filterViewModel: PortfolioFilterViewModel,
    tabType: PortfolioTabType,
) {
    // Strip of selected filters is shown only in the detailed view
    if (portfolioViewFilterVM.showDetailedView) {
        PortfolioFilterScreen(filterViewModel, tabType)
        // The divider appears only together with the strip, so the compact view has no extra
        // divider.
        addDivider()
    }
}

/**
 * Renders the success state of Holdings with optional error bar,
 * sticky alert header, profit/loss summary, filters, and the main list.
 *
 * @param vm ViewModel for accessing sections
 * @param openOrderStateVM Current order statuses
 * @param filter Filter/sort selection
 * @param showError Whether to display error bar at top
 * @param onRefreshClick Callback to refresh data
 * @param portfolioViewFilterVM Current detailed/compact view state
 */
@Composable
fun ShowHoldingsSuccessState(
    vm: HoldingsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    filter: PortfolioFilterSelection,
    filterViewModel: PortfolioFilterViewModel,
    openOrderViewModel: PortfolioOpenOrdersStateViewModel,
    navController: NavHostController,
    showError: Boolean,
    onRefreshClick: () -> Unit,
    portfolioViewFilterVM: PortfolioViewFilter,
    portfolioViewFilterViewModel: PortfolioViewFilterViewModel,
    errorState: PortfolioErrorState?,
    plViewModel: HoldingsPLViewModel,
    dashboardScrollState: RouteState,
) {
    // Reads the same flow as the empty state. A blank value hides the sticky alert.
    val errorMessage = plViewModel.plFlow.collectAsStateWithLifecycle().value
    // Scroll position lives only while this composable is in composition and is lost when the
    // screen switches to loading or empty.
    val listState = rememberLazyListState()

    scrollToTop(dashboardScrollState, Tab.PortfolioTab.label, listState)

    LazyColumn(state = listState) {
        // Full-width error bar at top (optional)
        if (showError) {
            // The error bar needs both a recoverable error and a non-null error state. Dismissing
            // it clears the message in the view model.
            errorState?.let { state ->
                item { portfolioTopErrorBar(state) { vm.clearErrorMessage() } }
            }
        }

        // Alert message header (sticky)
        if (errorMessage.isNotBlank()) {
            // A sticky header stays pinned at the top while the rest of the list scrolls under it.
            stickyHeader { ShowHoldingAlert(errorMessage) }
        }

        item {
            HoldingsProfitLossScreen(plViewModel)
        }

        // Section title
        item {
            holdingsTitle()
        }

        // Divider between sections
        item {
            addDivider()
        }

        // Filter & sort row
        item {
            AddTopFilterWidget(
                openOrderViewModel,
                portfolioViewFilterViewModel,
                portfolioViewFilterVM,
                "holdings",
                filterViewModel,
                PortfolioTabType.HOLDINGS
            )
        }

        // Divider before list
        item {
            addDivider()
        }

        // Optional horizontal strip of selected filters
        item {
            AddStripWidgetIfRequired(
                portfolioViewFilterVM,
                filterViewModel,
                PortfolioTabType.HOLDINGS
            )
        }

        // Main grouped holdings list
        item {
            // The whole grouped list is a single item, so it is composed as one unit rather than
            // row by row. showErrorBar is always false here because the error bar is this list's
            // first item.
            HoldingsListScreen(
                navController = navController,
                filter = filter,
                openOrderStateVM = openOrderStateVM,
                vm = vm,
                showRefreshButton = false,
                onRefreshClick = onRefreshClick,
                isOpenOrderEnabled = portfolioViewFilterVM.showDetailedView
            )
        }
    }
}

@Composable
private fun AttachLifecycleHandler(vm: HoldingsListViewModel) {
    val lifecycle = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner removes the old observer and registers a fresh
    // one.
    DisposableEffect(lifecycle) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    // Runs once for each registered observer and passes false, unlike the
                    // argument-less refresh used for retries.
                    Lifecycle.Event.ON_CREATE -> {
                        vm.refresh(false)
                    }

                    Lifecycle.Event.ON_START -> {
                        /* no-op */
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        /* no-op */
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        /* no-op */
                    }

                    Lifecycle.Event.ON_STOP -> {
                        /* no-op */
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        /* no-op */
                    }

                    Lifecycle.Event.ON_ANY -> {
                        /* no-op */
                    }
                }
            }
        // A newly added observer is brought up to the lifecycle's current state, so ON_CREATE is
        // delivered here even when the owner was created before this screen was composed.
        lifecycle.lifecycle.addObserver(observer)
        onDispose {
            // Unregisters on leaving composition so the lifecycle no longer holds the observer or
            // this view model.
            lifecycle.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Empty holdings page: the alert, if any, is drawn above the not-available content.
 */
@Composable
private fun ShowEmptyState(title: String, subtitle: String = stringResource(
    StringResources.emptyStateDefaultSubtitle),
    message: String) {
    Box(
        Modifier.fillMaxWidth(),
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
        ) {
        Column {
            // Draws nothing when the message is blank, so the empty content moves to the top.
            ShowHoldingAlert(message)
            DataNotAvailableContent(
                modifier = Modifier.fillMaxWidth(),
                subtitle = subtitle,
                title = title,
            )
        }
        }
    }
}

@Composable
private fun ShowHoldingAlert(message: String) {
    // A blank or whitespace-only message produces no alert.
    if (message.isNotBlank()) {
        ApeAlert(text = message)
    }
}
