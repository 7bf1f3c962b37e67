package portfolio.home.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.dashboard.RouteState
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import mivario.alert.FundsOverviewScreen

/**
 * The funds overview slot is built only when the screen composes it.
 */
@Composable
fun PortfolioScreenNavigator(
    mainNavHost: NavHostController,
    dashboardScrollState: RouteState,
    redirectToOnboarding: @Composable () -> Unit = {}
) {

    // redirectToOnboarding defaults to an empty composable, so a failed session check shows
    // nothing.
    PortfolioScreen(
        mainNavHost,
        dashboardScrollState,
        {
            FundsOverviewScreen(mainNavHost, hiltViewModel<FundsOverviewViewModel>())
        },
        redirectToOnboarding
    )
}
