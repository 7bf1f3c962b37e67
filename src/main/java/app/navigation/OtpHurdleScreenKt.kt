/*
 * Renders an OTP verification screen whose state and actions all go through OtpHurdleViewModel.
 * The view model is started with the workflow and hurdle when the screen enters composition, and
 * paused when it leaves. The screen collects the view model's flows: verify progress, hurdle step,
 * countdown, OTP text, error and optional hurdles. These drive the title, OTP box, resend control
 * and verify button, and user input goes back as view-model calls. A non-null value from eventFlow
 * resets the view model and navigates to another hurdle using the workflow's step count.
 */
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
import ape.atoms.buttons.ApeFullButtonPrimary
import uistate.DiscoveryState
import app.ui.util.empty
import app.watchlist.addnewtail.SecureScreen
import hurdle.workflow.Workflow
import login.R
import app.theme.ApeTheme as AppTheme
import login.ppi.component.TopBar as TopBarView
import login.ppi.ui.PPIOtpEditBox as OtpView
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
    SecureScreen()
    // Keyed on the view model, so start runs once per instance rather than on every recomposition;
    // onPause runs when the screen leaves composition or the instance changes.
    DisposableEffect(key1 = viewModel) {
        viewModel.start(workflow, otpHurdle)
        onDispose {
            viewModel.onPause()
        }
    }

    Scaffold(
        topBar = {
            TopBarView(
                title = String.empty(),
                onBackPress = {
                    viewModel.onBackClicked()
                    onBackClick()
                },
            )
        },
        scaffoldState = scaffoldState,
    ) {
        // The initial values apply until the flows emit, so the first frame shows the IDLE state
        // and step 1, which leaves the verify button enabled.
        val discoveryState by viewModel.verifyStateFlow.collectAsState(initial = DiscoveryState.IDLE)
        val hurdleType by viewModel.hurdleStepFlow.collectAsState(initial = 1)
        // The system back gesture repeats the top bar's back handling, so both paths notify the
        // view model before calling onBackClick.
        BackHandler {
            viewModel.onBackClicked()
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

            // The weighted spacer takes up the free height, which pushes the verify button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // The button is enabled for every step except 2 and 3, so step 1 enables it and step 2
            // disables it. It shows loading only while discoveryState is PROGRESS, and a click
            // asks the view model to move to step 2.
            ApeFullButtonPrimary(
                modifier =
                    Modifier.semantics {
                        contentDescription = "verify_button"
                    },
                text = stringResource(R.string.verify).uppercase(
                    Locale.ROOT,
                ),
                enabled = !(hurdleType == 3 || hurdleType == 2),
                loading = (discoveryState == DiscoveryState.PROGRESS),
                onClick = {
                    viewModel.moveToStep(2)
                },
            )
            HandleNavigation(hurdleViewModel = viewModel, navHostController = navHostController)
            // With a null initial value nothing navigates until an event arrives. The
            // LaunchedEffect is keyed on the event, so each distinct event runs reset and then
            // navigation once, not on every recomposition.
            val forcedHurdle = viewModel.eventFlow.collectAsState(initial = null).value
            if (forcedHurdle != null) {
                LaunchedEffect(forcedHurdle) {
                    viewModel.reset()
                    navigateToHurdle(forcedHurdle, workflow.stepCount, navHostController)
                }
            }
            // The State object itself is passed, not its current value.
            HandleAccountBlockedBottomSheet(viewModel.hurdleStatus.collectAsState(), navHostController)
        }
    }
}

/**
 * Lays out the title, OTP box, resend control and optional hurdle list from the view model's
 * flows, using discoveryState and hurdleType passed from the caller.
 */
@Composable
private fun MainContent(viewModel: OtpHurdleViewModel, discoveryState: DiscoveryState, hurdleType: Int) {
    val countdownSeconds by viewModel.countdownFlow.collectAsState()
    val sendOtpState by viewModel.sendOtpStateFlow.collectAsState()
    val otpInput by viewModel.otpFlow.collectAsState()
    val otpLength by viewModel.otpLengthFlow.collectAsState()
    val errorMessage by viewModel.errorMessageFlow.collectAsState(initial = String.empty())
    val countdownText by viewModel.countDownTime.collectAsState()

    // While verification is in progress the content is drawn at half opacity; alpha only changes
    // drawing and does not block input.
    Column(
        modifier = Modifier
            .alpha(if (discoveryState == DiscoveryState.PROGRESS) 0.5f else 1f),
    ) {
        OtpTitle(countdownSeconds, sendOtpState)
        Spacer(
            modifier =
                Modifier.padding(top = AppTheme.spacing.medium),
        )
        // Countdown text takes precedence over the error. For example, countdownText "" shows
        // errorMessage, while any non-empty countdown text hides the error.
        val messageToDisplay = countdownText.ifEmpty { errorMessage }
        // Each edit submits the current OTP immediately with nonEmptyOtpCheckRequired set to
        // false, passing along the error message currently collected.
        OtpView(
            modifier =
                Modifier
                    .semantics {
                        contentDescription = "otp_input"
                    },
            otpLength = otpLength,
            error = messageToDisplay,
            otp = otpInput,
            autoFocus = true,
            onChange = { otp ->
                viewModel.submitOtp(userOtp = otp, nonEmptyOtpCheckRequired = false, errorMessage = errorMessage)
            },
        )
        // Resend requires both a hurdle step other than 4 and an empty countdownText. Step 1 with
        // no countdown text enables it, while step 4 disables it regardless.
        ResendOtpView(
            modifier =
                Modifier
                    .padding(top = AppTheme.spacing.high)
                    .semantics {
                        contentDescription = "resend_button"
                    },
            enabled = hurdleType != 4 && countdownText.isEmpty(),
            seconds = countdownSeconds,
            onClick = {
                viewModel.onResumeHurdle()
            },
        )

        val hurdleStates by viewModel.hurdlesList.collectAsState()
        // The optional hurdle selector is shown only when the list has entries, and a chosen type
        // goes to selectHurdleType.
        if (hurdleStates.isNotEmpty()) {
            GenericOptionalHurdleView(
                hurdles = hurdleStates,
                onClick = { hurdleType ->
                    viewModel.selectHurdleType(hurdleType)
                },
            )
        }
    }
}

/**
 * Formats countdownSeconds and the second argument into the otp_sent_title resource; MainContent
 * passes sendOtpState as that second argument.
 */
@Composable
fun OtpTitle(countdownSeconds: Int, phoneNumber: String) {
    val defaultTitleTextStyle = AppTheme.typography.bodyLarge
    Text(
        text = stringResource(
            R.string.otp_sent_title,
            countdownSeconds,
            phoneNumber,
        ),
        style = defaultTitleTextStyle,
    )
}
