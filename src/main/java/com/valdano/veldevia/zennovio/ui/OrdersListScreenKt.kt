/*
 * Renders the orders area as a tab row above a horizontal pager of order lists, plus shimmer
 * placeholders and a dispatcher that picks loading, content, error or empty output from an
 * OrderListUiState. OrdersListScreen takes order-book state from a Hilt view model and keeps the
 * selected tab index and the pager in step through two effects that feed each other. Each pager
 * page can register a subscription through the pager handler, tied to the outer pager page and the
 * screen's lifecycle owner. ShowLoaderState builds its placeholder rows from the two public
 * shimmer composables.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.zennovio.viewModel.AbstractZennoVioViewModel
import com.valdano.veldevia.zennovio.viewModel.ZennoVioTabViewModel
import app.dashboard.RouteState
import app.ape.divider.ApeDivider
import kotlinx.coroutines.flow.distinctUntilChanged
import ui.loadstate.DataNotAvailableContent as DataNotAvailable
import ui.loadstate.UnableToFetchData
import shimmer.shimmerBackground
import app.bolt.subscription.AdapterPagerHandler as subscribePager
import androidx.compose.foundation.ExperimentalFoundationApi
import snackbar.SnackBarMessage
import app.theme.ApeTheme
import app.killswitch.ui.model.OrderListUiState

/**
 * Placeholder for an order's main description: three stacked shimmer bars, 72dp, 128dp and 72dp
 * wide, separated by the theme line spacing.
 */
@Composable
public fun OrderItemViewMainLegDescriptionShimmer() {
    Column {
        Box(modifier = Modifier.height(14.dp).width(72.dp).shimmerBackground(RectangleShape))
        Spacer(modifier = Modifier.height(ApeTheme.spacing.lineSpacing))
        Box(modifier = Modifier.height(16.dp).width(128.dp).shimmerBackground(RectangleShape))
        Spacer(modifier = Modifier.height(ApeTheme.spacing.lineSpacing))
        Box(modifier = Modifier.height(ApeTheme.spacing.lineHeight).width(72.dp).shimmerBackground(RectangleShape))
    }
}

/**
 * The Row's IntrinsicSize.Min height is the taller child's height, so the fillMaxHeight Box below
 * matches the text column and centres the trailing shimmer vertically against it.
 */
@Composable
public fun OrderItemViewRightGroupShimmer() {
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
    ) {
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            Box(modifier = Modifier.height(ApeTheme.spacing.lineHeight).width(72.dp).shimmerBackground(RectangleShape))
            Spacer(modifier = Modifier.height(ApeTheme.spacing.lineSpacing))
            Box(modifier = Modifier.height(26.dp).width(52.dp).shimmerBackground(RectangleShape))
        }
        Spacer(modifier = Modifier.width(ApeTheme.spacing.itemSpacing))
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.CenterStart,
        ) {
            OrderItemViewTrailingShimmer()
        }
    }
}

/**
 * Chooses what to draw for uiState. Any state other than LoadingState, SuccessState and ErrorState
 * falls into the else branch and shows the empty view with title and message. vm is used only to
 * supply the error for the error view.
 */
@Composable
public fun OrderListStateWidget(
    uiState: OrderListUiState,
    vm: AbstractZennoVioViewModel,
    title: String,
    message: String,
    onRetry: () -> Unit,
    renderSuccessScreen: @Composable () -> Unit) {
    when (uiState) {
            is OrderListUiState.LoadingState -> {
                ShowLoaderState()
            }

            is OrderListUiState.SuccessState -> {
                renderSuccessScreen()
            }

            is OrderListUiState.ErrorState -> {
                // ShowErrorState accepts a nullable error, so a null from getCacheAbsentError is
                // passed on as is.
                ShowErrorState(vm.getCacheAbsentError(), onRetry = onRetry)
            }

            else -> {
                ShowEmptyState(title, message)
            }
        }
}

/**
 * Renders the orders screen: the tab row followed by the pager of order lists.
 *
 * @param navController Navigation controller passed to the pager widget.
 * @param dashboardScrollState Dashboard scroll state passed through to pager item rendering.
 * @param tabIndex Parent pager tab index used for the subscription.
 * @param mainPagerState Outer pager state used for the subscription.
 * @param showSnackbar Snackbar callback passed to the pager widget.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun OrdersListScreen(navController: NavHostController, dashboardScrollState: RouteState, tabIndex: Int, mainPagerState: PagerState, showSnackbar: (SnackBarMessage)-> Unit) {
    val vm: ZennoVioTabViewModel = hiltViewModel()
    // rememberSaveable keeps the chosen tab across configuration changes and process restore. The
    // first value is the ordinal of vm.tabStatus, so the starting tab is that enum constant's
    // declaration position.
    val selectedTabIndex = androidx.compose.runtime.saveable.rememberSaveable { mutableStateOf(vm.tabStatus.ordinal) }
    // Collection runs only while the lifecycle is at least STARTED, and each new emission
    // recomposes the screen with the latest order book.
    val orderBook = vm.zennoVioStateFlow.collectAsStateWithLifecycle().value
    // The page count is read from the tab list of the latest collected state, so pages and tabs
    // stay equal in number.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(pageCount = { orderBook.tabs.size })
    // Scroll the pager when the selected tab changes
    LaunchedEffect(selectedTabIndex.value) {
        // A new selectedTabIndex value cancels any scroll still animating and starts one to the
        // new page.
        pagerState.animateScrollToPage(selectedTabIndex.value)
    }
    // Mirror the pager's settled page back into the selected tab
    LaunchedEffect(pagerState) {
        // This and the effect above feed each other. The settled page changes only once a scroll
        // ends (the current page passes every page on the way, which would retarget a jump of two
        // tabs to the middle one), and writing an equal index does not restart the keyed effect.
        androidx.compose.runtime.snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { page ->
            selectedTabIndex.value = page
        }
    }
    // The lifecycle owner is captured here, during composition, and the subscribePendingTabs
    // lambda below closes over it.
    val subscriptionLifecycleOwner = LocalLifecycleOwner.current
    Column(modifier = Modifier.background(ApeTheme.colors.background)) {
        ZennoVioTabWidget(
            eventsFilter = orderBook,
            selectedIndex = selectedTabIndex,
        )
        OrderListViewPagerWidget(
            pagerState = pagerState,
            orderTabsVM = orderBook,
            navController = navController,
            dashboardScrollState = dashboardScrollState,
            showSnackbar = showSnackbar,
            subscribePendingTabs = { bolt ->
                subscribePager(
                    *arrayOf(
                        pagerState.currentPage,
                    ),
                    pagerState = mainPagerState,
                    pageIndex = tabIndex,
                    lifecycleOwner = subscriptionLifecycleOwner,
                    baseBoltSubscriptionHandler = bolt,
                )
            },
        )
    }
}

@Composable
private fun ShowEmptyState(emptyStateTitle: String?, emptyStateTitleDescription: String?) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // An empty scrollable Box that fills the area is drawn first, and DataNotAvailable is
        // drawn over it at the same full size.
        Box(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()))
        DataNotAvailable(
            modifier = Modifier.fillMaxSize(),
            title = emptyStateTitle,
            subtitle = emptyStateTitleDescription,
        )
    }
}

@Composable
private fun ShowErrorState(error: ChimeraErrorCodeVM?, onRetry: () -> Unit) {
    // The retry callback is wrapped, so each click calls whatever onRetry this call received.
    UnableToFetchData(error = error, onClickRetry = { onRetry() })
}

@Composable
private fun ShowLoaderState() {
    Column {
        // Six placeholder rows are drawn, each followed by a divider. Each row has a circular icon
        // shimmer, a description shimmer and the right-hand group.
        repeat(6) {
            Column(
                modifier = Modifier.padding(vertical = ApeTheme.spacing.itemPadding),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = ApeTheme.spacing.itemPadding, end = ApeTheme.spacing.itemSpacing),
                ) {
                    Box(modifier = Modifier.size(ApeTheme.spacing.iconSize).shimmerBackground(CircleShape))
                    Spacer(modifier = Modifier.width(ApeTheme.spacing.itemSpacing))
                    Box(
                        modifier = Modifier.weight(1f).padding(end = ApeTheme.spacing.itemSpacing),
                    ) {
                        OrderItemViewMainLegDescriptionShimmer()
                    }
                    Spacer(modifier = Modifier.width(ApeTheme.spacing.itemSpacing))
                    OrderItemViewRightGroupShimmer()
                }
            }
            ApeDivider(color = ApeTheme.colors.divider)
        }
    }
}
