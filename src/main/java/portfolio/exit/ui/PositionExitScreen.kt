/*
 * Renders the position-exit screen from the view model's positions state and layers flow-driven
 * side effects on top of it. The state's kind picks either the regular single-position widget or
 * the group list widget. Separate handlers then show a progress dialog while loading, pop the back
 * stack once the position is closed, navigate to a pending action-sheet route, and show two
 * confirmation dialogs. The handlers share only the view model, and each dialog clears its own
 * flag on every button or dismissal.
 */
package portfolio.exit.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.route.Route.HomepageRoute.ScripRoute.EvbeRiaRoute
import app.portfolio3.StringResources
import app.bolt.lifecycle.BoltLifecycleEffect
import portfolio.model.PortfolioExitGroupVM
import portfolio.model.PortfolioExitRegularVM
import portfolio.model.PositionKind
import positions.ui.ConvertConfirmationDialog
import positions.ui.PortfolioDialog
import portfolio.positions.PortfolioDialogVM
import com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel
import loader.progressDialog

@Composable
fun positionExitScreen(navController: NavHostController) {
    val viewModel: PositionExitViewModel =
        hiltViewModel()

    // The casts below depend on ui.type matching the concrete class; a REGULAR type on a
    // non-regular object would throw ClassCastException.
    val ui = viewModel.positions.collectAsStateWithLifecycle().value

    // Any other kind renders no content, but the handlers below still run.
    when (ui.type) {
        PositionKind.REGULAR ->
            regularPositionExitWidget(
                value = ui as PortfolioExitRegularVM,
                navController = navController,
                onCardClick = { instrumentId ->
                    viewModel.trackEvbeRiaGaLog(instrumentId)
                    navController.navigate(
                        EvbeRiaRoute.withInstrument(
                            instrumentId,
                            "PORTFOLIO"
                        )
                    )
                }
            )

        PositionKind.GROUP ->
            GroupPositionExitListWidget(
                portfolioExitGroupVMs = ui as PortfolioExitGroupVM,
                onExitAllClick = { legs -> viewModel.exitPositions(legs) }
            )

        else -> {}
    }

    // These handlers are called on every recomposition whatever the kind; each one shows something
    // only when its own flow says so.
    handleLoader(viewModel)
    handleBackStack(viewModel, navController)
    handleNavigation(viewModel, navController)
    handleConvertConfirmationDialog(viewModel)
    handleConvertErrorDialog(viewModel)

    // System back is intercepted and only pops this screen, without touching view-model state.
    BackHandler {
        navController.popBackStack()
    }

    BoltLifecycleEffect(viewModel.boltLifeCycleSubscriptionHandler)
}

@Composable
private fun handleLoader(viewModel: PositionExitViewModel) {
    // With an initial false, no dialog appears before the loading flow emits.
    val show by viewModel.isLoading.collectAsState(initial = false)
    if (!show) return

    showExitAllProgressDialog(viewModel)
}

@Composable
fun showExitAllProgressDialog(viewModel: PositionExitViewModel) {
    // Cancelling sets the loading flag to false, so on the next recomposition handleLoader returns
    // early and the dialog is removed.
    progressDialog(
        message = stringResource(StringResources.exitAllProgressMessage),
        onCancel = { viewModel.setLoading(false) }
    )
}

@Composable
private fun handleBackStack(
    viewModel: PositionExitViewModel,
    navController: NavHostController
) {
    val postExitFinished by viewModel.isPositionClosed.collectAsState(initial = false)
    // popBackStack runs once each time the flow turns true, not on each recomposition. The initial
    // false keeps the screen open until the first emission.
    LaunchedEffect(postExitFinished) {
        if (postExitFinished) {
            navController.popBackStack()
        }
    }
}

@Composable
private fun handleNavigation(
    viewModel: PositionExitViewModel,
    navController: NavHostController
) {
    // An empty string means no pending route. The initial "" also stops navigation before the flow
    // first emits.
    val navigateTarget = viewModel.actionSheetActionRoute.collectAsState(initial = "").value

    // The pending target is cleared before navigating so it is handled only once
    LaunchedEffect(navigateTarget) {
        if (navigateTarget.isNotEmpty()) {
            val target = navigateTarget
            viewModel.clearActionSheetRoute()
            navController.navigate(route = target)
        }
    }
}

@Composable
fun handleConvertConfirmationDialog(viewModel: PositionExitViewModel) {
    // The dialog stays while exitEnabled is true. Every callback resets the flag, so any button or
    // dismissal closes it.
    val showDialog = viewModel.exitEnabled.collectAsStateWithLifecycle(initialValue = false).value

    if (showDialog) {
        ConvertConfirmationDialog(
            title = stringResource(StringResources.convertConfirmationTitle),
            description = stringResource(StringResources.convertConfirmationMessage),
            primaryActionClick = {
                viewModel.resetExitEnabledFlag()
                viewModel.fetchExitOptions()
            },
            secondaryActionClick = {
                viewModel.resetExitEnabledFlag()
            },
            onDismissRequest = {
                viewModel.resetExitEnabledFlag()
            }
        )
    }
}

@Composable
fun handleConvertErrorDialog(viewModel: PositionExitViewModel) {
    val showDialog = viewModel.sellFromDematEnabled.collectAsStateWithLifecycle(initialValue = false).value

    // These strings are resolved on every recomposition, even while the dialog is hidden.
    val convertErrorContent = PortfolioDialogVM(
        title = stringResource(StringResources.convertErrorTitle),
        description = stringResource(StringResources.convertErrorMessage),
        secondaryCTA = stringResource(StringResources.convertErrorLeftAction),
        primaryCTA = stringResource(StringResources.convertErrorRightAction)
    )

    // Same pattern as the convert confirmation, but driven by sellFromDematEnabled and cleared by
    // resetSellFromDematFlag.
    if (showDialog) {
        PortfolioDialog(
            portfolioDialogVM = convertErrorContent,
            primaryActionClick = {
                viewModel.resetSellFromDematFlag()
                viewModel.fetchExitOptions()
            },
            secondaryActionClick = {
                viewModel.resetSellFromDematFlag()
            },
            onDismissRequest = {
                viewModel.resetSellFromDematFlag()
            }
        )
    }
}
