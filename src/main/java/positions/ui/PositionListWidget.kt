package positions.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel
import portfolio.PositionListVM
import portfolio.positions.PortfolioListItemVM
import portfolio.positions.PortfolioOpenOrderState
import portfolio.positions.PortfolioViewFilter
import portfolio.positions.PortfolioWithOpenOrderVM
import portfolio.positions.PositionListHeaderVM
import portfolio.positions.PositionListSuccessVM
import portfolio.positions.PositionsRowType
import uistate.DiscoveryState as ResultStatus

/**
 * Observes live updates of the position and renders it
 */

@Composable
fun PositionListSuccessItemWidgetWithLtp(
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    portfolioViewModel: PositionsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    portfolioViewTypeVM: PortfolioViewFilter,
    onOpenOrderItemClick: (String) -> Unit
) {
    // The first frame shows the passed-in item until the flow emits. Collection stops while the
    // lifecycle is below STARTED and resumes when it returns.
    val portfolioWithOpenOrderVMWithFlow = remember(portfolioViewModel, portfolioWithOpenOrderVM) { portfolioViewModel.buildPortfolioOpenOrderFlow(portfolioWithOpenOrderVM) }
        .collectAsStateWithLifecycle(initialValue = portfolioWithOpenOrderVM).value
    PortfolioListSuccessItemWidget(
        portfolioWithOpenOrderVM = portfolioWithOpenOrderVMWithFlow,
        onClick = onClick,
        openOrderStateVM = openOrderStateVM,
        isDetailedView = portfolioViewTypeVM.showDetailedView,
        onOpenOrderItemClick
    )
}

@Composable
fun PositionListSuccessItemWidgetWithPL(
    portfolioWithOpenOrderVM: PortfolioWithOpenOrderVM,
    onClick: (PortfolioListItemVM) -> Unit,
    portfolioViewModel: PositionsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    portfolioViewTypeVM: PortfolioViewFilter,
    onOpenOrderItemClick: (String) -> Unit
) {
    // Both entry points render the same live-updating row.
    PositionListSuccessItemWidgetWithLtp(
        portfolioWithOpenOrderVM,
        onClick,
        portfolioViewModel,
        openOrderStateVM,
        portfolioViewTypeVM,
        onOpenOrderItemClick
    )
}

@Composable
fun PositionListSuccessWidget(
    positionListSuccessVM: PositionListSuccessVM,
    onClick: (PortfolioListItemVM) -> Unit,
    portfolioViewModel: PositionsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    isRefreshVisible: Boolean,
    onRefreshClick: () -> Unit,
    portfolioViewTypeVM: PortfolioViewFilter,
    onOpenOrderItemClick: (String) -> Unit
) {

    Column() {
        // Row types other than the two handled below render nothing.
        positionListSuccessVM.positionListItems.forEach { listItemVM ->
            when (listItemVM.type) {
                PositionsRowType.POSITION_WITH_ORDER -> {
                    // The cast relies on rows of this type always being PortfolioWithOpenOrderVM.
                    // Any other class here throws ClassCastException.
                    PositionListSuccessItemWidgetWithPL(listItemVM as PortfolioWithOpenOrderVM , onClick, portfolioViewModel, openOrderStateVM, portfolioViewTypeVM, onOpenOrderItemClick)
                }
                PositionsRowType.HEADER -> {
                    // The cast relies on HEADER rows always being PositionListHeaderVM.
                    PositionListHeaderWidget(listItemVM as PositionListHeaderVM)
                }
                else -> {}
            }
        }
        // The refresh prompt comes after all rows, so it always sits at the bottom of the list.
        if (isRefreshVisible) {
            PortfolioRefreshWidget(onRefreshClick)
        }
    }


}

@Composable
fun PositionListWidget(
    positionListVM: PositionListVM,
    portfolioViewModel: PositionsListViewModel,
    openOrderStateVM: PortfolioOpenOrderState,
    isRefreshVisible: Boolean,
    onRefreshClick: () -> Unit,
    portfolioViewTypeVM: PortfolioViewFilter,
    onOpenOrderItemClick: (String) -> Unit,
    onClick: (PortfolioListItemVM) -> Unit,
) {
    val state = positionListVM.vmHost

    when (state.vmType) {
        // The cast relies on a SUCCESS status always coming with a PositionListSuccessVM. Every
        // other status renders nothing.
        ResultStatus.SUCCESS -> {
            PositionListSuccessWidget(
                positionListSuccessVM = state as PositionListSuccessVM,
                onClick,
                portfolioViewModel,
                openOrderStateVM,
                isRefreshVisible,
                onRefreshClick,
                portfolioViewTypeVM,
                onOpenOrderItemClick
            )
        }

        else -> {}
    }
}
