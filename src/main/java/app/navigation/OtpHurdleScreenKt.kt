package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.OtpHurdleViewModel

import java.util.Locale

import auth.hurdle.OtpV3Hurdle
import button.AppButton
import uistate.DiscoveryState
import app.ui.util.empty
import health.CheckAppHealth
import hurdle.workflow.Workflow
import login.R
import navigation.defaultNavOptions
import app.theme.ApeTheme as AppTheme
import topbar.TopBarView
import app.navigation.HurdleNavigator.navigateToHurdle

@Composable
fun OtpHurdleScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: OtpHurdleViewModel = hiltViewModel(),
    workflow: Workflow,
    otpHurdle: OtpV3Hurdle,
    onBackClick: () -> Unit,
) {
    CheckAppHealth()
    // Keyed on the view model, so init runs once per instance rather than on every recomposition;
    // onCleared runs when the screen leaves composition or the instance changes.
    DisposableEffect(key1 = viewModel) {
        viewModel.init(workflow, otpHurdle)
        onDispose {
            viewModel.onCleared()
        }
    }

    Scaffold(
        topBar = {
            TopBarView(
                title = String.empty(),
                onBackPressed = {
                    viewModel.onBackPressedEvent()
                    onBackClick()
                },
            )
        },
        scaffoldState = scaffoldState,
    ) {
        val discoveryState by viewModel.exploringDiscoveryType.collectAsState(initial = DiscoveryState.IDLE)
        // The initial value 1 keeps Verify and Resend enabled until the flow emits its first
        // value.
        val hurdleType by viewModel.otpLengthFlow.collectAsState(initial = 1)
        // System back does the same as the top bar arrow: report the event, then hand control to
        // the caller.
        BackHandler {
            viewModel.onBackPressedEvent()
            onBackClick()
        }
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacing.medium,
                        top = AppTheme.spacing.large,
                        end = AppTheme.spacing.medium,
                        bottom = AppTheme.spacing.large,
                    ),
        ) {
            MainContent(viewModel, discoveryState, hurdleType)

            // Takes the leftover vertical space, so the Verify button sits below the content.
            Spacer(modifier = Modifier.weight(1f))

            AppButton(
                modifier =
                    Modifier.semantics {
                        // Fixed, untranslated label; any lookup by content description depends on
                        // this exact string.
                        contentDescription = "verify_button"
                    },
                text = stringResource(R.string.verify).uppercase(
                    Locale.ROOT,
                ),
                disabled = hurdleType == 3 || hurdleType == 2,
                showLoader = (discoveryState == DiscoveryState.PROGRESS),
                onClick = {
                    viewModel.onVerifyBtnClick()
                },
            )
            HurdleScreen(viewModel = viewModel, navHostController = navHostController)
            val forcedHurdle = viewModel.forcedHurdle.collectAsState(initial = null).value
            if (forcedHurdle != null) {
                // Keyed on the hurdle value, so each new forced hurdle navigates once. Clearing it
                // first lets the flow fall back to null, which drops this effect, so the same
                // hurdle does not navigate again on a later recomposition.
                LaunchedEffect(forcedHurdle) {
                    viewModel.clearForcedHurdle()
                    navigateToHurdle(forcedHurdle, workflow.id, navHostController, defaultNavOptions())
                }
            }
            NavigationStateHandler(viewModel.navigationState.collectAsState(), navHostController)
        }
    }
}

@Composable
private fun MainContent(viewModel: OtpHurdleViewModel, discoveryState: DiscoveryState, hurdleType: Int) {
    val countdownSeconds by viewModel.countdownSecondsStateFlow.collectAsState()
    val sendOtpState by viewModel.sendOtpStateFlow.collectAsState()
    val otpInput by viewModel.otpInputStateFlow.collectAsState()
    val attemptCount by viewModel.attemptCount.collectAsState()
    val errorMessage by viewModel.errorMessageFlow.collectAsState(initial = String.empty())
    val countdownText by viewModel.countdownText.collectAsState()

    Column(
        modifier = Modifier
            .alpha(if (discoveryState == DiscoveryState.PROGRESS) 0.5f else 1f),
    ) {
        OtpTitle(countdownSeconds, sendOtpState)
        Spacer(
            modifier =
                Modifier.padding(top = AppTheme.spacing.medium),
        )
        // A non-empty countdown text takes the place of the error message, and error display is
        // switched off while it shows.
        val messageToDisplay = countdownText.ifEmpty { errorMessage }
        OtpView(
            modifier =
                Modifier
                    .semantics {
                        contentDescription = "otp_input"
                    },
            otpSize = countdownSeconds,
            otpErrorMessage = messageToDisplay,
            showErrorMessage = countdownText.isEmpty(),
            text = otpInput,
            openKeyboard = true,
            onValueChange = { otp ->
                viewModel.updateOtpInput(otp = otp, otpChanged = false, errorMessage = errorMessage)
            },
        )
        ResendOtp(
            modifier =
                Modifier
                    .padding(top = AppTheme.spacing.high)
                    .semantics {
                        contentDescription = "resend_button"
                    },
            enabled = hurdleType != 4 && countdownText.isEmpty(),
            attemptCount = attemptCount,
            onClick = {
                viewModel.onResendOtpClick()
            },
        )

        val hurdleStates by viewModel.dropdownItems.collectAsState()
        // The optional hurdle list appears only when there is at least one item.
        if (hurdleStates.isNotEmpty()) {
            GenericOptionalHurdleView(
                hurdleStates = hurdleStates,
                onItemClick = { hurdleType ->
                    viewModel.onItemClick(hurdleType)
                },
            )
        }
    }
}

@Composable
fun OtpTitle(countdownSeconds: Int, phoneNumber: String) {
    val defaultTitleTextStyle = AppTheme.textStyle.bodyLarge
    Text(
        text = stringResource(
            R.string.otp_sent_title,
            countdownSeconds,
            phoneNumber,
        ),
        style = defaultTitleTextStyle,
    )
}
