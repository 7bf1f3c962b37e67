/*
 * Shows holdings from the view model's view state and reacts to four more view-model flows: an
 * error flow that opens a dialog, a share message used as a navigation route, a bottom-sheet flag
 * that pops back to home, and a loading flag that shows a full-screen loader. Before acting on the
 * share message or the bottom-sheet flag, the screen resets it in the view model, so it fires
 * once. The system back press and the bottom-sheet flag both pop the stack up to and including the
 * holdings details route.
 */
package holdings.exit.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.portfolio3.StringResources
import ape.dialogs.singleActionDialog
import app.bolt.lifecycle.BoltLifecycleEffect
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.holdings.exit.viewmodel.HoldingsExitViewModel
import holdings.exit.model.HoldingsListItemUiModel
import loader.FullScreenLoader

@Composable
fun HoldingsExitScreen(navController: NavHostController) {
    val holdingsExitViewModel: HoldingsExitViewModel = hiltViewModel()
    HandleErrorDialog(holdingsExitViewModel)
    val viewState = holdingsExitViewModel.viewStateFlow.collectAsState().value

    // Only a HoldingsListItemUiModel state draws anything; any other state renders nothing. A
    // symbol tap is logged first, then the instrument route opens with source "PORTFOLIO".
    when (viewState) {
        is HoldingsListItemUiModel -> HoldingsExitWidget(viewState, navController) {
            holdingsExitViewModel.logSymbolTap(it)
            navController.navigate(
                Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withInstrument(
                    instrumentId = it,
                    source = "PORTFOLIO"
                )
            )
        }
    }

    handleNavigation(holdingsExitViewModel, navController)
    handleBackStack(holdingsExitViewModel, navController)
    handleLoader(holdingsExitViewModel)

    BackHandler {
        navigateToHome(navController)
    }
    BoltLifecycleEffect(holdingsExitViewModel.boltLifeCycleSubscriptionHandler)
}

@Composable
private fun HandleErrorDialog(holdingsExitViewModel: HoldingsExitViewModel) {
    // The value is null until the flow emits. A non-null error shows the dialog, and both
    // dismissing it and pressing its button call refresh.
    val errorDialog = holdingsExitViewModel.refreshFlow.collectAsStateWithLifecycle(initialValue = null).value
    errorDialog?.let {
        ShowHoldingsErrorDialog(
            error = it,
            {
                holdingsExitViewModel.refresh()
            },
            {
                holdingsExitViewModel.refresh()
            }
        )
    }
}

@Composable
private fun ShowHoldingsErrorDialog(error: ChimeraErrorCodeVM, onDismiss: () -> Unit, onPrimaryClick: () -> Unit) {
    // A null primaryCta falls back to the ok string resource.
    singleActionDialog(
        onDismissRequest = onDismiss,
        title = error.title,
        body = error.subTitle,
        primaryText = error.primaryCta
            ?: stringResource(StringResources.ok),
        primaryActionClick = onPrimaryClick
    )
}

@Composable
private fun handleBackStack(holdingsExitViewModel: HoldingsExitViewModel, navController: NavHostController) {
    val isBottomSheetVisible = holdingsExitViewModel.bottomSheetVisibleFlow.collectAsState(false).value
    // A true flag pops back to home. The flag is cleared first, so each time it turns true this
    // runs once.
    LaunchedEffect(key1 = isBottomSheetVisible) {
        if (isBottomSheetVisible) {
            holdingsExitViewModel.setBottomSheetVisible(false)
            navigateToHome(navController)
        }
    }
}

@Composable
private fun handleLoader(holdingsExitViewModel: HoldingsExitViewModel) {
    val isLoaderVisible = holdingsExitViewModel.loadingFlow.collectAsState(false).value
    if (isLoaderVisible)
        // The loader's callback only clears the bottom-sheet flag. The loader stays on screen
        // until loadingFlow turns false.
        FullScreenLoader {
            holdingsExitViewModel.setBottomSheetVisible(false)
        }
}

@Composable
private fun handleNavigation(holdingsExitViewModel: HoldingsExitViewModel, navController: NavHostController) {
    val shareMessage = holdingsExitViewModel.shareMessageFlow.collectAsState("").value
    // An empty string is both the starting value and the idle value. Any other message is used as
    // a route. It is cleared first, which reruns this effect with empty text, so each message
    // navigates once.
    LaunchedEffect(key1 = shareMessage) {
        if (shareMessage.isNotEmpty()) {
            holdingsExitViewModel.clearShareMessage()
            navController.navigate(shareMessage)
        }
    }
}

// Pops the back stack up to and including the holdings details route.
private fun navigateToHome(navController: NavHostController) {
    navController.popBackStack(
        Route.PortfolioRoute.HoldingsDetailsRoute.path,
        inclusive = true
    )
}
