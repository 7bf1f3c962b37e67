/*
 * Binds the holdings list to its view model. It collects the list state, hands it to the list
 * widget with a click handler that logs the tap and then opens holding details, and applies the
 * portfolio filter again whenever the filter changes.
 */
package com.valdano.veldevia.holdings.list.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel
import app.navigation.route.Route
import portfolio.positions.PortfolioOpenOrderState
import app.sorting.PortfolioFilterSelection

@Composable
fun HoldingsListScreen(
    navController: NavHostController,
    filter: PortfolioFilterSelection,
    openOrderStateVM: PortfolioOpenOrderState,
    vm: HoldingsListViewModel,
    showRefreshButton: Boolean,
    onRefreshClick: () -> Unit,
    isOpenOrderEnabled: Boolean
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause in the background and each new emission recomposes the widget.
    val state by vm.positionListState.collectAsStateWithLifecycle()

    HoldingsListWidget(
        positionListVM = state,
        openOrderStateVM = openOrderStateVM,
        showRefreshButton = showRefreshButton,
        onRefreshClick = onRefreshClick,
        holdingsListViewModel = vm,
        isOpenOrderEnabled = isOpenOrderEnabled,
        navController = navController
    ) {
        // Log the click, then open the holding's details.
        vm.logHoldingClick(it.ppRefId, it.title.text, isOpenOrderEnabled)
        navController.navigate(
            Route.PortfolioRoute.HoldingsDetailsRoute.withHolding(
                ppRefId = it.ppRefId,
                ltp = it.ltp,
                pl = it.profit,
                plPercent = it.percentProfit,
            )
        )
    }

    // Keyed on filter, this runs on first composition and then only when a different filter value
    // arrives, not on every recomposition.
    LaunchedEffect(key1 = filter) {
        vm.applyFilter(filter)
    }
}
