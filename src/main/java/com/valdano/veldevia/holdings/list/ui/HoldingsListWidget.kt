/*
 * Renders the holdings list from a PositionListVM. HoldingsListWidget shows content only when the
 * host's vmType is SUCCESS, and then treats the host as a PositionListSuccessVM.
 * HoldingsListSuccessWidget walks the rows in a column, draws each POSITION_WITH_ORDER row and
 * places an optional refresh button below them. Each drawn row goes through the WithPL wrapper to
 * the WithLtp widget. That widget merges the row with live profit-and-loss updates from the view
 * model and then hands it to the shared item widget. The click and navigation callbacks are passed
 * down unchanged.
 */
package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.holdings.list.viewmodel.HoldingsListViewModel
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PortfolioOpenOrderState
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PositionListSuccessVM
import portfolio.PositionListVM
import portfolio.positions.PositionsRowType
import positions.ui.PortfolioListSuccessItemWidget as showSuccessItem
import uistate.DiscoveryState

@Composable
fun HoldingsListWidget(
    positionListVM: PositionListVM,
    holdingsListViewModel: HoldingsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    showRefreshButton: Boolean,
    onRefreshClick: () -> Unit,
    isOpenOrderEnabled: Boolean,
    navController: NavHostController,
    onClick: (PortfolioListItemVM) -> Unit
) {
    // Any state other than SUCCESS renders nothing. The cast below requires a SUCCESS host to be a
    // PositionListSuccessVM and throws ClassCastException if it is not.
    when (positionListVM.vmHost.vmType) {
        DiscoveryState.SUCCESS -> HoldingsListSuccessWidget(
            positionListSuccessVM = positionListVM.vmHost as PositionListSuccessVM,
            onClick = onClick,
            holdingsListViewModel = holdingsListViewModel,
            openOrderStateVM = openOrderStateVM,
            showRefreshButton = showRefreshButton,
            onRefreshClick = onRefreshClick,
            isOpenOrderEnabled = isOpenOrderEnabled,
            navController = navController
        )
        else -> {}
    }
}

@Composable
fun HoldingsListSuccessWidget(
    positionListSuccessVM: PositionListSuccessVM,
    onClick: (PortfolioListItemVM) -> Unit,
    holdingsListViewModel: HoldingsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    showRefreshButton: Boolean,
    onRefreshClick: () -> Unit,
    isOpenOrderEnabled: Boolean,
    navController: NavHostController
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only rows that carry open orders are drawn; headers and other rows are skipped.
        positionListSuccessVM.positionListItems.forEach { positionListItem ->
            when (positionListItem.type) {
                PositionsRowType.HEADER -> {}
                // The row is cast to PortfolioWithOpenOrderVM, so every row tagged
                // POSITION_WITH_ORDER must be of that type.
                PositionsRowType.POSITION_WITH_ORDER -> {
                    HoldingsListSuccessItemWidgetWithPL(
                        positionListItem as PortfolioWithOpenOrderVM,
                        onClick,
                        holdingsListViewModel,
                        openOrderStateVM,
                        isOpenOrderEnabled,
                        navController
                    )
                }
                else -> {}
            }
        }
        // Placed after the rows so the button sits at the bottom.
        if (showRefreshButton) {
            positions.ui.PortfolioRefreshWidget(onRefreshClick)
        }
    }
}

@Composable
fun HoldingsListSuccessItemWidgetWithPL(
    portfolioListItemVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    holdingsListViewModel: HoldingsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    isOpenOrderEnabled: Boolean,
    navController: NavHostController
) {

    // Forwards every argument in the same order without changing it.
    HoldingsListSuccessItemWidgetWithLtp(
        portfolioListItemVM,
        onClick,
        holdingsListViewModel,
        openOrderStateVM,
        isOpenOrderEnabled,
        navController
    )
}

@Composable
fun HoldingsListSuccessItemWidgetWithLtp(
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    holdingsListViewModel: HoldingsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    isOpenOrderEnabled: Boolean,
    navController: NavHostController
) {
    // remember keeps the combined flow while the view model and the row stay the same, so
    // recomposition does not build a new flow and subscribe to it again. Until the flow emits,
    // initialValue shows the row with the values it already carries.
    val state by remember(holdingsListViewModel, portfolioWithOpenOrderVM) { holdingsListViewModel.combineWithPlUpdates(portfolioWithOpenOrderVM) }
        .collectAsStateWithLifecycle(initialValue = portfolioWithOpenOrderVM)
    // The item widget gets the merged row, and isOpenOrderEnabled turns on its detailed view.
    // Tapping an open order navigates with whatever value the item widget passes.
    showSuccessItem(
        portfolioWithOpenOrderVM = state,
        onClick = onClick,
        openOrderStateVM = openOrderStateVM,
        isDetailedView = isOpenOrderEnabled,
        onOpenOrderItemClick = { navController.navigate(it) }
    )
}
