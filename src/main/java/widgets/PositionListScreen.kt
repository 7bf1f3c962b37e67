package widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.sorting.PortfolioFilterSelection
import com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel
import portfolio.positions.PortfolioOpenOrderState
import portfolio.positions.PortfolioViewFilter
import positions.ui.PositionListWidget

/**
 * The positions page's list: the view model's rows under the current sort, each row opening the
 * position's details and each open order its own route.
 */
@Composable
fun positionListScreen(
    navController: NavHostController,
    portfolioFilterSelection: PortfolioFilterSelection,
    portfolioOpenOrderState: PortfolioOpenOrderState,
    vm: PositionsListViewModel,
    showRetry: Boolean,
    onRetry: () -> Unit,
    portfolioViewFilter: PortfolioViewFilter,
    onNavigate: (String) -> Unit,
) {
    val state by vm.positionListState.collectAsStateWithLifecycle()

    PositionListWidget(
        positionListVM = state,
        portfolioViewModel = vm,
        openOrderStateVM = portfolioOpenOrderState,
        isRefreshVisible = showRetry,
        onRefreshClick = onRetry,
        portfolioViewTypeVM = portfolioViewFilter,
        onOpenOrderItemClick = onNavigate,
    ) {
        vm.logPositionSelection(it.ppRefId, it.title.text, portfolioViewFilter.showDetailedView)
        onNavigate(
            Route.PortfolioRoute.PositionDetailsRoute.withPosition(
                symbol = it.symbol,
                positionProductType = it.positionProductType,
                ppRefId = it.ppRefId,
                ltp = it.ltp,
                pl = it.profit,
            )
        )
    }

    LaunchedEffect(key1 = portfolioFilterSelection) {
        vm.applyFilter(portfolioFilterSelection)
    }
}
