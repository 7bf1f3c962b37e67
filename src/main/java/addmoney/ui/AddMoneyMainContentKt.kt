/*
 * Draws the add-money screen as a Compose scaffold whose contents are driven entirely by state
 * flows on AddMoneyViewModel. The flows are collected into state, and the UI picks from them what
 * to show: a loader, an error dialog, the amount entry or an onboarding widget, quick amounts, the
 * payment instrument section and the pay button. User actions go back to the view model as method
 * calls. Side effects such as launching a payment intent, navigating to a route or redirection,
 * and consuming a saved-state payment result run in LaunchedEffect blocks. Each effect then tells
 * the view model to clear the value it just acted on.
 */
package addmoney.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import android.content.Intent
import app.killswitch.ui.model.OrderListUiState
import uistate.DiscoveryState
import com.valdano.veldevia.common.util.collectAsState as collectSavedStateAsState
import com.valdano.veldevia.common.util.putSavedState
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel
import payment.OnboardingPayment as OnboardingServiceContext
import app.ui.util.empty
import ui.text.setBooleanSafely as clearFocusSafely
import app.resources3.R
import app.theme.ApeTheme
import ape.dialogs.singleActionDialog
import ape.buttons.ApeIconButton
import ape.buttons.ButtonStyle
import ape.buttons.ButtonStateHolder
import app.ape.button.AldaNorFWPrimaryLarge
import app.killswitch.ui.SnackBarHost as ApeSnackbarHost
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import mivario.alert.MivaRioAlert
import app.transaction.display.PaymentLabels
import payments.ui.DrawAmountView

/**
 * Builds the whole screen from viewModel state. Back presses go to onBackClick, and onChangeClick
 * is called whenever the view model's isLoadingState turns true. Results of the activity started
 * for a payment intent are handed to viewModel.onIntentResult.
 */
@Composable
internal fun AddMoneyMainContent(
    viewModel: AddMoneyViewModel,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    onBackClick: () -> Unit,
    onChangeClick: () -> Unit,
) {
    // Until the flows emit, the snackbar starts Loading (shows nothing) and the error starts null.
    val snackbarState by viewModel.uiStateFlow.collectAsState(initial = OrderListUiState.Loading)
    val error by viewModel.errorMessageFlow.collectAsState(initial = null)

    // The launcher is registered once per composition. Its callback forwards only the result code
    // and the data Intent, so any other part of the ActivityResult never reaches the view model.
    val activityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onIntentResult(result.resultCode, result.data)
        }

    // With no keys, remember computes the page data once and keeps it while this composable stays
    // in composition. Later changes behind getPageData are not picked up until the screen is
    // recreated.
    val addMoneyPageData = remember { viewModel.getPageData() }

    val scaffoldBackgroundColor = ApeTheme.colors.backgroundSecondary.copy(alpha = 0.3f)

    // The help action in the top bar calls updateNavigationRoute rather than navigating here. Any
    // route it sets arrives through navigateRouteState and is handled by the navigationRoute
    // effect further down.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ApeTitleBarL2(
                title = addMoneyPageData.toolbarTitle,
                onBackClick = onBackClick,
                actions = {
                    ApeIconButton(
                        onClick = {
                            viewModel.updateNavigationRoute()
                        },
                        painter = painterResource(R.drawable.ic_help),
                        contentDescription = "Add Money help",
                    )
                },
            )
        },
        snackbarHost = {
            ApeSnackbarHost(snackbarHostState = it, uiMessage = snackbarState)
        },
        backgroundColor = scaffoldBackgroundColor,
    ) { _ ->
        val focusManager = LocalFocusManager.current
        // Each state read below is collected inside the scaffold content lambda, so a new value
        // from any of these flows recomposes this content.
        val amount by viewModel.amountState.collectAsState()
        // The charge on the amount for the selected instrument (paise), shown as a tag on it.
        val amountLimit by viewModel.instrumentMessageState.collectAsState()
        val selectedPaymentInstrument by viewModel.selectedInstrumentState.collectAsState()
        // The payment options' load state.
        val bannerState by viewModel.orderListState.collectAsState()
        val amountRangeState by viewModel.amountRangeErrorState.collectAsState()
        val amountValidationState by viewModel.amountValidationState.collectAsState()
        val instrumentDetails by viewModel.sectionsState.collectAsState()
        val quickAmounts by viewModel.instrumentsState.collectAsState()
        val payButtonLoadingState by viewModel.discoveryStateFlow.collectAsState()
        val paymentIntent by viewModel.intentResultState.collectAsState()
        val navigationRoute by viewModel.navigateRouteState.collectAsState()
        val openChangeFlow by viewModel.isLoadingState.collectAsState()
        val redirectionRoute by viewModel.deeplinkResultState.collectAsState()
        val backStackEntry = navHostController.currentBackStackEntry

        // The dialog stays on screen while error is non-null. Both dismissing it and pressing its
        // button call clearError, and the button falls back to the error_dialog_cta string when
        // primaryCta is null.
        error?.let { chimeraError ->
            singleActionDialog(
                onDismissRequest = { viewModel.clearError() },
                title = chimeraError.title,
                body = chimeraError.subTitle,
                primaryText = chimeraError.primaryCta ?: stringResource(R.string.error_dialog_cta),
                primaryActionClick = { viewModel.clearError() },
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ApeTheme.colors.backgroundPrimary),
        ) {
            // The loader shows for every bannerState except SuccessState, so loading and failure
            // states both show it. Its retry button calls loadInitialData.
            if (bannerState !is OrderListUiState.SuccessState) {
                FullScreenLoader(
                    modifier = Modifier.padding(
                        start = ApeTheme.spacing.spaceLarge,
                        end = ApeTheme.spacing.spaceLarge,
                        top = ApeTheme.spacing.spaceMedium,
                    ),
                    uiState = bannerState,
                    onRetryClick = { viewModel.loadInitialData() },
                )
            }

            // When isStandaloneService is true, serviceContext must be an OnboardingPayment for
            // the cast to succeed. In that case the amount entry is replaced entirely by the
            // onboarding widget.
            if (addMoneyPageData.isStandaloneService) {
                OnboardingFeeWidget(
                    serviceContext = addMoneyPageData.serviceContext as OnboardingServiceContext,
                )
            } else {
                MivaRioAlert(navHostController)

                Column(
                    modifier = Modifier.padding(
                        start = ApeTheme.spacing.spaceLarge,
                        end = ApeTheme.spacing.spaceLarge,
                        top = ApeTheme.spacing.spaceMedium,
                    ),
                ) {
                    ApeText(
                        text = stringResource(R.string.add_money_amount_title),
                        style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary),
                    )
                    // Each edit goes to setAmount with one argument. amountRangeState is passed
                    // back in so the view can reflect the range check.
                    DrawAmountView(
                        modifier = Modifier.padding(top = ApeTheme.spacing.spaceSmall),
                        amount = amount,
                        amountState = amountRangeState,
                        onAmountChange = { viewModel.setAmount(it) },
                    )
                }
            }

            // Quick amounts appear only when the list is non-empty and the page is a wallet
            // service. On selection, focus is cleared before setAmount is called with true as its
            // second argument.
            if (quickAmounts.isNotEmpty() && addMoneyPageData.isWalletService) {
                AmountSuggestionsView(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceMedium),
                    amountList = quickAmounts,
                    onSelect = { selectedAmount ->
                        focusManager.clearFocusSafely()
                        viewModel.setAmount(selectedAmount, true)
                    },
                )
            }

            Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.spaceLarge)) {
                ApeText(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceXLarge),
                    text = stringResource(R.string.payment_options_title),
                    style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary),
                )

                // The view model requests the change flow through state; the caller handles it.
                LaunchedEffect(openChangeFlow) {
                    // Because the effect is keyed on the Boolean, onChangeClick fires on the
                    // change to true. It does not fire again while the value stays true.
                    if (openChangeFlow) {
                        onChangeClick()
                    }
                }

                AddMoneyInstrumentSectionView(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceMedium),
                    selectedInstrument = selectedPaymentInstrument,
                    selectedAmount = amountLimit,
                    header = if (amountValidationState is OrderListUiState.ErrorState) {
                        (amountValidationState as OrderListUiState.ErrorState).message
                    } else {
                        null
                    },
                    message = { instrument ->
                        if (PaymentLabels.isIntentBased(instrument)) {
                            // Extra info is drawn only for instruments that
                            // PaymentLabels.isIntentBased accepts, and it is built from the
                            // current sectionsState.
                            InstrumentInfoView(instrument, instrumentDetails)
                        }
                    },
                    onInstrumentChangeClicked = {
                        viewModel.requestRefresh()
                        focusManager.clearFocusSafely()
                    },
                )

                // The first ButtonStateHolder flag is true only when amount validation is
                // SuccessState. The second is true while discoveryStateFlow holds PROGRESS.
                AldaNorFWPrimaryLarge(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceMedium),
                    text = addMoneyPageData.payButtonText,
                    state = ButtonStateHolder(
                        amountValidationState is OrderListUiState.SuccessState,
                        payButtonLoadingState == DiscoveryState.PROGRESS,
                    ),
                    buttonStyle = ButtonStyle.BRAND_PRIMARY,
                    onClick = {
                        focusManager.clearFocusSafely()
                        viewModel.onSubmitClicked()
                    },
                )

                // Keyed on the intent value, so each distinct non-null intent is launched once.
                // Its result comes back through the launcher's callback to onIntentResult, and a
                // null value launches nothing.
                LaunchedEffect(paymentIntent) {
                    if (paymentIntent != null) {
                        activityResultLauncher.launch(paymentIntent as Intent)
                    }
                }

                // The effect is keyed on the route value, so it runs once per distinct route. It
                // calls reset (which clears the route) only after navigate has been called.
                LaunchedEffect(navigationRoute) {
                    if (navigationRoute != null) {
                        navigationRoute?.let { navHostController.navigate(it) }
                        viewModel.reset()
                    }
                }

                // This works like navigationRoute, keyed on the redirection route, and reports
                // back through clearDeeplink after navigating.
                LaunchedEffect(redirectionRoute) {
                    if (redirectionRoute != null) {
                        // The redirection value is cast to String before navigating, so it must
                        // hold a String route whenever it is non-null.
                        redirectionRoute?.let { navHostController.navigate(it as String) }
                        viewModel.clearDeeplink()
                    }
                }

                // A result handed back through the saved state is consumed once and then reset.
                backStackEntry?.let { entry ->
                    val paymentResult = entry.collectSavedStateAsState("payment_result", String.empty()).value as String
                    if (paymentResult.isNotEmpty()) {
                        // The effect starts when this branch enters composition and restarts if
                        // navigationRoute changes. Writing the empty string back makes
                        // paymentResult empty on the next recomposition, which removes the branch,
                        // so one stored result is passed to onDeeplinkResult once.
                        LaunchedEffect(navigationRoute) {
                            viewModel.onDeeplinkResult(paymentResult)
                            entry.putSavedState("payment_result", String.empty())
                        }
                    }
                }
            }
        }
    }
}
