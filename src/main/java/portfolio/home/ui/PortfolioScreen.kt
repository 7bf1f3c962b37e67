/*
 * Shows the portfolio tabs when the session check passes and otherwise calls the onboarding
 * redirect composable. Tab data and the selected index come from PortfolioViewModel state flows.
 * The pager and the tab row both report changes through selectTab, and an effect scrolls the pager
 * to each new selected index, so the view model holds the selected tab. A one-shot
 * "application_cancelled" flag in the current back stack entry's saved state becomes a snackbar
 * message, and the pager's children set messages through the same state.
 */
package portfolio.home.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.model.viewmodel.UserSessionViewModel
import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel
import app.killswitch.ui.SnackBarHost
import app.dashboard.RouteState
import snackbar.SnackBarMessage
import ape.atoms.snackbar.ResultStatus
import kotlinx.coroutines.flow.distinctUntilChanged
import resources.R

@Composable
fun PortfolioScreen(
    navController: NavHostController,
    dashboardScrollState: RouteState,
    openFundsOverView: @Composable () -> Unit,
    redirectToOnboarding: @Composable () -> Unit
) {
    val userSessionViewModel: UserSessionViewModel = hiltViewModel()
    // The context must be an Activity or this cast throws, because launchReviewFlow is given an
    // Activity.
    val activity = LocalContext.current as Activity
    if (userSessionViewModel.checkSession()) {
        val portfolioViewModel: PortfolioViewModel = hiltViewModel()
        val portfolioTabsData = portfolioViewModel.tabCounts.collectAsState().value
        val selectedTabIndex = portfolioViewModel.selectedTabFlow.collectAsState().value

        // The page count is the number of tabs in the current tab data.
        val pagerState = rememberPagerState { portfolioTabsData.tabs.size }

        LaunchedEffect(key1 = pagerState) {
            // distinctUntilChanged lets each page change call selectTab once, and the key keeps
            // this collector alive for as long as the same pager state exists.
            snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { page ->
                portfolioViewModel.selectTab(page)
            }
        }

        // check whether to show app review dialog or not
        val appReviewPromptData by portfolioViewModel.appReviewStateFlow.collectAsState()
        // Null prompt data does nothing, and each new non-null value starts the review flow again.
        LaunchedEffect(key1 = appReviewPromptData) {
            appReviewPromptData?.also {
                portfolioViewModel.appReviewManager.launchReviewFlow(activity, it).also { task ->
                    portfolioViewModel.handleTask(task)
                }
            }
        }

        // keep the pager in sync with the selected tab
        LaunchedEffect(key1 = selectedTabIndex) {
            // With the effect above this closes a loop: a swipe to page 2 calls selectTab(2), the
            // index becomes 2, and scrollToPage(2) finds the pager already there, so currentPage
            // emits nothing new.
            pagerState.scrollToPage(selectedTabIndex)
        }

        // Holds the latest snackbar message, written by the cancellation effect and by pager
        // children.
        val snackBarMessageState = remember { mutableStateOf<SnackBarMessage?>(null) }

        // The null default needs the Boolean? cast to fix the flow's type, and the whole chain is
        // null when there is no back stack entry.
        val applicationCancelledState = navController.currentBackStackEntry?.savedStateHandle?.getStateFlow(
            "application_cancelled", null as Boolean?)?.collectAsState()
        val applicationCancelled = applicationCancelledState?.value
        // stringResource is composable, so it is resolved here rather than inside the coroutine.
        val applicationCancelledMessage = stringResource(R.string.application_cancelled_message)
        LaunchedEffect(key1 = applicationCancelled) {
            if(applicationCancelled == true) {
                snackBarMessageState.value = SnackBarMessage(ResultStatus.Success,
                    applicationCancelledMessage
                )
            }
            // The flag is cleared after each run so the message shows once; clearing restarts the
            // effect with null, which only clears again.
            navController.currentBackStackEntry?.savedStateHandle?.set<Boolean?>(
                "application_cancelled", null
            )
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = {
                SnackBarHost(
                    snackbarHostState = it,
                    messages = snackBarMessageState.value
                )
            }
        ) { _ ->
            Column {
                // A tab click goes through the view model, and the pager then follows through the
                // selectedTabIndex effect.
                PortfolioTabRow(
                    modifier = Modifier,
                    portfolioTabsVM = portfolioTabsData,
                    selectedTab = selectedTabIndex,
                    pagerState = pagerState,
                    onClick = {
                        portfolioViewModel.selectTab(it)
                    }
                )
                PortfolioViewPagerWidget(
                    clickFundsOverViewBtn = openFundsOverView,
                    tabsViewData = portfolioTabsData,
                    pagerState = pagerState,
                    navController = navController,
                    dashboardScrollState = dashboardScrollState,
                    showSnackBarMessage = {
                        snackBarMessageState.value = it
                    }
                )
            }
        }

        // Runs once each time this branch enters composition.
        LaunchedEffect(key1 = Unit) { portfolioViewModel.trackScreenView() }

    } else {
        redirectToOnboarding.invoke()
    }
}
