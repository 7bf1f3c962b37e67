/*
 * Builds PortfolioScreen with FundsOverviewScreen as the funds overview content and passes the
 * sign-in composable on as the onboarding redirect.
 */
package portfolio.home.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.dashboard.RouteState
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import mivario.alert.FundsOverviewScreen

@Composable
fun PortfolioScreenNavigator(
    navHostController: NavHostController,
    dashboardScrollState: RouteState,
    onPortfolioSignInClick: @Composable () -> Unit = {}
) {

    // onPortfolioSignInClick defaults to an empty composable, so a failed session check shows
    // nothing.
    PortfolioScreen(
        navHostController,
        dashboardScrollState,
        {
            // The view model is requested inside the lambda, so it is resolved only when this
            // content is composed.
            FundsOverviewScreen(navHostController, hiltViewModel<FundsOverviewViewModel>())
        },
        onPortfolioSignInClick
    )
}
