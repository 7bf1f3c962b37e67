/*
 * Shows one horizontally swipeable page per tab and picks each page's list widget from the tab's
 * type. One pending-list view model is fetched for the whole pager and shared with the open-orders
 * page. That page's subscription handler is then handed to the caller's composable.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.zennovio.viewModel.OrderBookPendingListViewModel
import app.dashboard.RouteState
import logging.Logger
import orders.OptionType
import snackbar.SnackBarMessage
import app.zennovio.tabs.OptionsResult

@Composable
fun OrderListViewPagerWidget(
    pagerState: PagerState,
    orderTabsVM: OptionsResult,
    navController: androidx.navigation.NavHostController,
    dashboardScrollState: RouteState,
    showSnackbar: (SnackBarMessage) -> Unit,
    subscribePendingTabs: @Composable (BoltViewPagerSubscriptionHandler) -> Unit,
) {
    // Requested outside the page lambda, so every page composition gets this same instance instead
    // of asking for one per page.
    val orderBookPendingListViewModel: OrderBookPendingListViewModel = hiltViewModel()
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth()
    ) { page ->
        Logger.log("Pending Issue", "current page is $page")
        // The pager's page count must not exceed the size of the tab list, because the page index
        // reads the list directly.
        val tab = orderTabsVM.tabs[page]
        when (tab.type) {
            OptionType.Open -> {
                ZennoVioPendingListWidget(
                    navController,
                    showSnackbar,
                    orderBookPendingListViewModel,
                    dashboardScrollState
                )
                // Runs on each composition of the open page and passes the shared view model's
                // handler.
                subscribePendingTabs(orderBookPendingListViewModel.boltSubscriptionHandler)
            }
            OptionType.Closed -> ZennoVioClosedListWidget(navController, dashboardScrollState)
            OptionType.Ipo -> ZennoVioIpoListWidget(navController, showSnackbar, dashboardScrollState)
            else -> {
            }
        }
    }
}
