/*
 * Renders three order-book lists (closed, IPO and pending). Each is a pull-to-refresh LazyColumn
 * inside OrderListStateWidget, fed by StateFlows collected from its view model. Each list also
 * registers a lifecycle observer that runs a non-refreshing fetch once its owner reaches the
 * created state. Closed and pending rows go through OrderBookListWidgetItemSegregation to pick a
 * single- or multi-layer widget, while pending rows also subscribe to a live price per instrument.
 * Taps go through small handlers that navigate to the item's route or show a snackbar, and the
 * closed and pending handlers also record the click.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.util.scrollToTop
import com.valdano.veldevia.zennovio.R
import app.result.fallback.OpenOrderItem
import app.result.fallback.MultiLayerOrderItem
import app.result.fallback.SingleLayerOrderItem as SingleLayerOrderListSuccessItemVM
import com.valdano.veldevia.zennovio.viewModel.AbstractZennoVioViewModel
import com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel
import com.valdano.veldevia.zennovio.viewModel.OrderBookIpoListViewModel
import com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel
import app.dashboard.RouteState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import app.bolt.models.LTPEvent
import ltpformat.LtpTextFormatter
import order.list.click.OrderListClickData
import app.orders2.OrderLayerType
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import snackbar.SnackBarMessage
import app.tabs3.Tab
import app.theme.ApeTheme

/**
 * Calls onCreate when the current lifecycle owner dispatches ON_CREATE. The observer keeps the
 * onCreate lambda from the composition in which the effect started.
 */
@Composable
private fun AttachLifecycleHandler(onCreate: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                onCreate()
            }
        }
        // A LifecycleRegistry brings a new observer up to its current state, so ON_CREATE is
        // delivered here even when the owner was created before this composable first ran.
        lifecycleOwner.lifecycle.addObserver(observer)

        // Runs when the composable leaves composition or the lifecycle owner changes. In the
        // second case the effect restarts with the new owner, which delivers ON_CREATE again.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Chooses the row widget from the item's type field. The casts require a SINGLE_LAYER item to be a
 * SingleLayerOrderListSuccessItemVM and a MULTI_LAYER item to be a MultiLayerOrderItem, or they
 * throw ClassCastException. Any other type renders nothing.
 */
@Composable
fun OrderBookListWidgetItemSegregation(
    orderListItemVM: OpenOrderItem,
    navController: NavHostController,
    ltpText: String,
    showDivider: Boolean,
    onClick: (OrderListClickData) -> Unit,
) {
    when (orderListItemVM.type) {
        OrderLayerType.SINGLE_LAYER -> {
            SingleLayerOrderItemSuccessWidget(
                orderListItemVM as SingleLayerOrderListSuccessItemVM,
                isEnabled = showDivider,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(ApeTheme.colors.bodyFillWhite),
                navController = navController,
                ltpText = ltpText,
                onClick = onClick,
            )
        }

        // showDivider is not passed to the multi-layer widget, so only single-layer rows receive
        // the divider flag.
        OrderLayerType.MULTI_LAYER -> {
            MultiLayerOrderItemWidget(
                orderListItemVM as MultiLayerOrderItem,
                navController = navController,
                ltpText = ltpText,
                singleLayerItemClick = onClick,
            )
        }

        else -> {}
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ZennoVioClosedListWidget(
    navController: NavHostController,
    dashboardScrollState: RouteState,
) {
    // The view model is scoped by Hilt to the current navigation entry, so it survives
    // recomposition of this widget.
    val vm = hiltViewModel<OrderBookClosedListViewModel>()

    AttachLifecycleHandler {
        collapseClosedSection(vm)
    }

    val pageState = vm.portfolioFlow.collectAsStateWithLifecycle().value
    val isRefreshing = vm.loadingFlow.collectAsStateWithLifecycle().value
    // A pull calls fetchOrdersWithLoader. The indicator's refreshing flag comes from loadingFlow,
    // so the spinner stays visible until the view model clears that flow.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { vm.fetchOrdersWithLoader() })
    val closedItemList by vm.responsesFlow.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    scrollToTop(
        dashboardScrollState,
        Tab.PortfolioTab.label,
        listState,
    )
    Box(
        modifier = Modifier
            .zIndex(-1f)
            .pullRefresh(pullRefreshState),
    ) {
        // The subtitle is vm.title rather than a string resource. The retry lambda calls
        // fetchOrders(), while pull-to-refresh calls fetchOrdersWithLoader().
        OrderListStateWidget(
            pageState,
            vm,
            stringResource(R.string.closed_orders_title),
            vm.title,
            { vm.fetchOrders() },
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // The last argument hides the divider on the final row. With 3 items, indices 0
                // and 1 get true and index 2 gets false. Closed rows pass an empty price text
                // because no live price is observed.
                items(closedItemList.size) { index ->
                    OrderBookListWidgetItemSegregation(
                        closedItemList[index],
                        navController,
                        "",
                        index < closedItemList.size - 1,
                    ) { onClosedItemClick(it, navController, vm) }
                }
            }
        }
        // Declared after the list, so it draws on top of the list at the top centre.
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ZennoVioIpoListWidget(
    navController: NavHostController,
    showSnackBar: (SnackBarMessage) -> Unit,
    dashboardScrollState: RouteState,
) {
    val vm = hiltViewModel<OrderBookIpoListViewModel>()
    AttachLifecycleHandler {
        collapseIpoSection(vm)
    }
    val pageState = vm.portfolioFlow.collectAsStateWithLifecycle().value
    val isRefreshing = vm.loadingFlow.collectAsStateWithLifecycle().value
    // Both the pull gesture and the retry lambda use fetchIpoOrdersWithLoader. The create handler
    // instead calls fetchIpoOrders(refresh = false).
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { vm.fetchIpoOrdersWithLoader() })
    val ipoItemList by vm.ipoListUiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    scrollToTop(
        dashboardScrollState,
        Tab.PortfolioTab.label,
        listState,
    )
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
    ) {
        OrderListStateWidget(
            pageState,
            vm,
            stringResource(R.string.ipo_orders_title),
            stringResource(R.string.ipo_orders_subtitle),
            { vm.fetchIpoOrdersWithLoader() },
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                items(ipoItemList.size) { index ->
                    val item = ipoItemList[index] as SingleLayerOrderListSuccessItemVM
                    SingleLayerOrderItemSuccessWidget(
                        item,
                        isEnabled = index < ipoItemList.size - 1,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(ApeTheme.colors.bodyFillWhite),
                        navController = navController,
                        ltpText = "",
                        onClick = { onIpoItemClick(it, navController, showSnackBar, vm) },
                    )
                }
            }
        }
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ZennoVioPendingListWidget(
    navController: NavHostController,
    showSnackbar: (SnackBarMessage) -> Unit,
    vm: OrderBookPendingListViewModel,
    dashboardScrollState: RouteState,
) {
    // The view model is supplied by the caller instead of hiltViewModel, so the caller controls
    // its scope.
    AttachLifecycleHandler {
        // On create, the pending list refetches with refresh = false, the same call the closed
        // list uses.
        collapseClosedSection(vm)
    }
    val pageState = vm.portfolioFlow.collectAsStateWithLifecycle().value
    val isRefreshing = vm.loadingFlow.collectAsStateWithLifecycle().value
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { vm.fetchOrdersWithLoader() })
    val listState = rememberLazyListState()
    scrollToTop(
        dashboardScrollState,
        Tab.PortfolioTab.label,
        listState,
    )
    val pendingItemList by vm.ordersStateFlow.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .zIndex(-1f)
            .pullRefresh(pullRefreshState),
    ) {
        OrderListStateWidget(
            pageState,
            vm,
            stringResource(R.string.pending_orders_title),
            stringResource(R.string.pending_orders_subtitle),
            { vm.fetchOrders() },
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                items(pendingItemList.size) { index ->
                    val item = pendingItemList[index]
                    val lifecycleOwner = LocalLifecycleOwner.current
                    val context = LocalContext.current
                    // Holds LTPEvent.empty() until the first price arrives, so the row renders
                    // before any update.
                    var ltpData by remember(item) { mutableStateOf(LTPEvent.empty()) }

                    // Follows the item's live price while the screen is at least started
                    LaunchedEffect(item) {
                        // repeatOnLifecycle cancels the collection when the owner drops below
                        // STARTED and starts a fresh one each time it returns. Because
                        // LaunchedEffect is keyed on item, a changed item also restarts the
                        // subscription, while remember(item) resets ltpData to empty.
                        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            // flowOn moves only the upstream price flow to Dispatchers.IO. The
                            // onEach assignment runs in the effect's own coroutine context, which
                            // is where the Compose state is written.
                            vm.observeOrderById(item.instrumentId)
                                .flowOn(Dispatchers.IO)
                                .onEach { ltpData = it }
                                .collect()
                        }
                    }

                    // Keyed on ltpData, so each new price event creates a fresh derived value and
                    // the text is re-formatted with the current context.
                    val ltpText by remember(ltpData) {
                        derivedStateOf { LtpTextFormatter.format(ltpData.ltp, context) }
                    }

                    OrderBookListWidgetItemSegregation(
                        item,
                        navController,
                        ltpText,
                        index < pendingItemList.size - 1,
                    ) { onPendingItemClick(it, navController, showSnackbar, vm) }
                }
            }
        }
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Navigates whether or not the item is marked clickable, then records the click using ppRefId and
 * name.
 */
private fun onClosedItemClick(
    item: OrderListClickData,
    navController: NavHostController,
    vm: OrderBookClosedListViewModel,
) {
    navigateToRoute(item, navController)
    vm.trackOrderClick(item.ppRefId, item.name)
}

/**
 * Outcomes: a clickable item navigates, and a non-clickable item with a non-empty errorMessage
 * shows an info snackbar. A non-clickable item with an empty message does nothing.
 */
private fun onIpoItemClick(
    item: OrderListClickData,
    navController: NavHostController,
    showSnackbar: (SnackBarMessage) -> Unit,
    vm: OrderBookIpoListViewModel,
) {
    if (item.clickable) {
        navigateToRoute(item, navController)
    } else if (item.errorMessage.isNotEmpty()) {
        showSnackbar(vm.createInfoMessage(item.errorMessage))
    }
}

/**
 * The same branching as the IPO handler, except that the click is tracked in every case, including
 * when nothing is shown.
 */
private fun onPendingItemClick(
    item: OrderListClickData,
    navController: NavHostController,
    showSnackbar: (SnackBarMessage) -> Unit,
    vm: OrderBookPendingListViewModel,
) {
    if (item.clickable) {
        navigateToRoute(item, navController)
    } else if (item.errorMessage.isNotEmpty()) {
        showSnackbar(vm.createInfoMessage(item.errorMessage))
    }
    vm.trackOrderClick(item.ppRefId, item.name)
}

private fun navigateToRoute(
    item: OrderListClickData,
    navController: NavHostController,
) {
    // The route string comes straight from the click data, and NavHostController resolves it
    // against the navigation graph.
    navController.navigate(item.route)
}

/**
 * Fetches IPO orders with refresh = false. Nothing is collapsed here directly.
 */
fun collapseIpoSection(vm: AbstractZennoVioViewModel) {
    // Only the IPO list's create handler calls this.
    vm.fetchIpoOrders(refresh = false)
}

/**
 * Fetches orders with refresh = false. Nothing is collapsed here directly.
 */
fun collapseClosedSection(vm: AbstractZennoVioViewModel) {
    // Both the closed and pending lists call this from their create handlers, because each passes
    // a view model that is an AbstractZennoVioViewModel.
    vm.fetchOrders(refresh = false)
}
