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
import com.valdano.veldevia.common.model.ui.LoadingState
import com.valdano.veldevia.common.model.ui.UiStateWithMessage
import com.valdano.veldevia.common.util.collectSavedStateAsState
import com.valdano.veldevia.common.util.putSavedState
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel
import com.valdano.veldevia.core.network.model.fundsin.servicecontext.OnboardingServiceContext
import app.ui.util.empty
import app.ui.focus.clearFocusSafely
import app.resources3.R
import app.theme.ApeTheme
import ape.dialogs.ApeDialog
import ape.buttons.ApeIconButton
import ape.buttons.ButtonStyle
import ape.buttons.rememberAldaNorState
import app.ape.button.AldaNorFWPrimaryLarge
import ape.snackbar.ApeSnackbarHost
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import mivario.alert.MivaRioAlert
import payments.instrument.PaymentInstrumentHelper
import payments.ui.AmountView

@Composable
internal fun AddMoneyMainContent(
    viewModel: AddMoneyViewModel,
    scaffoldState: ScaffoldState,
    navHostController: NavHostController,
    onBackClick: () -> Unit,
    onChangeClick: () -> Unit,
) {
    // Until the flows emit, the snackbar starts Idle and the error starts null.
    val snackbarState by viewModel.snackbarState.collectAsState(initial = UiStateWithMessage.Idle)
    val error by viewModel.errorState.collectAsState(initial = null)

    // The result code and the possibly null data Intent are passed to the view model unchanged.
    val activityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onActivityResult(result.resultCode, result.data)
        }

    // The page data is read once and kept across recompositions. Later changes in the view model
    // are not picked up here.
    val addMoneyPageData = remember { viewModel.getAddMoneyPageData() }

    // The secondary background is drawn at 30% opacity behind the content.
    val scaffoldBackgroundColor = ApeTheme.colors.backgroundSecondary.copy(alpha = 0.3f)

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ApeTitleBarL2(
                title = addMoneyPageData.toolbarTitle,
                onBackClick = onBackClick,
                actions = {
                    ApeIconButton(
                        onClick = {
                            viewModel.onHelpClick()
                        },
                        painter = painterResource(R.drawable.ic_help),
                        contentDescription = "Add Money help",
                    )
                },
            )
        },
        snackbarHost = {
            ApeSnackbarHost(snackbarHostState = it, uiState = snackbarState)
        },
        backgroundColor = scaffoldBackgroundColor,
    ) { _ ->
        val focusManager = LocalFocusManager.current
        val amount by viewModel.amount.collectAsState()
        val amountLimit by viewModel.amountLimit.collectAsState()
        val selectedPaymentInstrument by viewModel.selectedPaymentInstrument.collectAsState()
        val bannerState by viewModel.bannerState.collectAsState()
        val amountValidationState by viewModel.amountValidationState.collectAsState()
        val instrumentDetails by viewModel.instrumentDetails.collectAsState()
        val paymentInstrumentState by viewModel.paymentInstrumentState.collectAsState()
        val quickAmounts by viewModel.quickAmounts.collectAsState()
        val payButtonLoadingState by viewModel.payButtonLoadingState.collectAsState()
        val paymentIntent by viewModel.paymentIntent.collectAsState()
        val navigationRoute by viewModel.navigationRoute.collectAsState()
        val openChangeFlow by viewModel.openChangeFlow.collectAsState()
        val redirectionRoute by viewModel.redirectionRoute.collectAsState()
        // A null entry skips reading the saved-state payment result.
        val backStackEntry = navHostController.currentBackStackEntry

        // A null error shows no dialog. Dismissing the dialog and pressing its button both call
        // onErrorDismiss. A null ctaText falls back to the default string.
        error?.let { chimeraError ->
            ApeDialog(
                onDismissRequest = { viewModel.onErrorDismiss() },
                title = chimeraError.title,
                message = chimeraError.message,
                buttonText = chimeraError.ctaText ?: stringResource(R.string.error_dialog_cta),
                onButtonClick = { viewModel.onErrorDismiss() },
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ApeTheme.colors.backgroundPrimary),
        ) {
            // The banner is hidden only when its state is Success. Every other state is passed
            // through for the banner to render.
            if (bannerState !is UiStateWithMessage.Success) {
                AddMoneyBanner(
                    modifier = Modifier.padding(
                        start = ApeTheme.spacing.spaceLarge,
                        end = ApeTheme.spacing.spaceLarge,
                        top = ApeTheme.spacing.spaceMedium,
                    ),
                    uiState = bannerState,
                    onDismiss = { viewModel.onBannerDismiss() },
                )
            }

            // In standalone mode the service context must be an OnboardingServiceContext, because
            // the cast throws for any other type. The cutoff alert and amount entry are not shown
            // in this mode.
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
                    AmountView(
                        modifier = Modifier.padding(top = ApeTheme.spacing.spaceSmall),
                        amount = amount,
                        validationState = amountValidationState,
                        onAmountChange = { viewModel.onAmountChange(it) },
                    )
                }
            }

            // Chips need both a non-empty list and the page flag. Either one alone hides them.
            if (quickAmounts.isNotEmpty() && addMoneyPageData.isQuickAmountEnabled) {
                QuickAmountChips(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceMedium),
                    amounts = quickAmounts,
                    onAmountClick = { selectedAmount ->
                        focusManager.clearFocusSafely()
                        viewModel.onAmountChange(selectedAmount, true)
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
                if (openChangeFlow) {
                    onChangeClick()
                }

                PaymentInstrumentView(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceMedium),
                    paymentInstrument = selectedPaymentInstrument,
                    amountLimit = amountLimit,
                    errorMessage = if (paymentInstrumentState is UiStateWithMessage.Error) {
                        (paymentInstrumentState as UiStateWithMessage.Error).message
                    } else {
                        null
                    },
                    content = { instrument ->
                        if (PaymentInstrumentHelper.shouldShowDetails(instrument)) {
                            PaymentInstrumentDetails(instrument, instrumentDetails)
                        }
                    },
                    onClick = {
                        viewModel.onPaymentInstrumentClick()
                        focusManager.clearFocusSafely()
                    },
                )

                AldaNorFWPrimaryLarge(
                    modifier = Modifier.padding(top = ApeTheme.spacing.spaceMedium),
                    text = addMoneyPageData.payButtonText,
                    buttonState = rememberAldaNorState(
                        amountValidationState is UiStateWithMessage.Success,
                        payButtonLoadingState == LoadingState.PROGRESS,
                    ),
                    style = ButtonStyle.BRAND_PRIMARY,
                    onClick = {
                        focusManager.clearFocusSafely()
                        viewModel.onPayClick()
                    },
                )

                // The effect is keyed on the intent, so each new non-null intent launches the
                // activity once. Recomposing with the same intent does not relaunch it.
                LaunchedEffect(paymentIntent) {
                    if (paymentIntent != null) {
                        activityResultLauncher.launch(paymentIntent)
                    }
                }

                // The effect is keyed on the route value, so it runs once per distinct route. It
                // calls onNavigationHandled only after navigate has been called.
                LaunchedEffect(navigationRoute) {
                    if (navigationRoute != null) {
                        navigationRoute?.let { navHostController.navigate(it) }
                        viewModel.onNavigationHandled()
                    }
                }

                // This works like navigationRoute, keyed on the redirection route, and reports
                // back through onRedirectionHandled after navigating.
                LaunchedEffect(redirectionRoute) {
                    if (redirectionRoute != null) {
                        redirectionRoute?.let { navHostController.navigate(it) }
                        viewModel.onRedirectionHandled()
                    }
                }

                // A result handed back through the saved state is consumed once and then reset.
                backStackEntry?.let { entry ->
                    val paymentResult by entry.collectSavedStateAsState("payment_result", String.empty())
                    if (paymentResult.isNotEmpty()) {
                        // The effect enters composition only while a result is present, so it runs
                        // once per non-empty result. Writing the empty string back removes it, and
                        // the next result starts a new run. Its navigationRoute key also restarts
                        // the run if the route changes while a result is still pending.
                        LaunchedEffect(navigationRoute) {
                            viewModel.onPaymentResult(paymentResult)
                            entry.putSavedState("payment_result", String.empty())
                        }
                    }
                }
            }
        }
    }
}
