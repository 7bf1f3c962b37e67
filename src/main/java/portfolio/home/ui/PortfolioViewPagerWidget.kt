package portfolio.home.ui

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.dashboard.RouteState
import app.portfolio2.PortfolioTabsVM
import com.valdano.veldevia.holdings.list.ui.HoldingsScreen
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioTab
import com.valdano.veldevia.positions.ui.PositionsScreen
import com.valdano.veldevia.zennovio.ui.OrdersListScreen
import snackbar.SnackBarMessage

/**
 * The portfolio home's pages, one per tab in [tabsViewData] and in its order: holdings, positions,
 * the order book and the funds overview.
 */
@Composable
fun PortfolioViewPagerWidget(
    clickFundsOverViewBtn: @Composable () -> Unit,
    tabsViewData: PortfolioTabsVM,
    pagerState: PagerState,
    navController: NavHostController,
    dashboardScrollState: RouteState,
    showSnackBarMessage: (SnackBarMessage) -> Unit
) {
    HorizontalPager(state = pagerState) { page ->
        when (tabsViewData.tabs.getOrNull(page)?.type) {
            PortfolioTab.HOLDINGS -> HoldingsScreen(navController, dashboardScrollState, hiltViewModel(), hiltViewModel())
            PortfolioTab.POSITION -> PositionsScreen(navController, dashboardScrollState, hiltViewModel(), hiltViewModel())
            PortfolioTab.ORDERS -> OrdersListScreen(navController, dashboardScrollState, page, pagerState, showSnackBarMessage)
            PortfolioTab.FUNDS -> clickFundsOverViewBtn()
            else -> Unit
        }
    }
}
