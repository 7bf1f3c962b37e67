/*
 * Renders the email OTP verification screen in Compose and wires it to EmailOtpHurdleViewModel.
 * EmailOtpHurdleScreen initializes the view model once with the workflow and hurdle. It then
 * collects the model's flows to show loaders, the main content, reactions to navigation events and
 * an error dialog. EmailOtpMainContent reads the OTP length, email, current OTP, countdown and
 * error flows. It sends typed OTPs, resend taps, email-app taps and choices of other hurdles back
 * to the model. OtpTitleView colours the email address inside the prompt sentence.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.navigation.NavHostController
import app.watchlist.addnewtail.ResendLink as AddNewTail
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.EmailOtpHurdleViewModel
import login.ppi.ui.Loader as LoaderDialog
import login.ppi.ui.PPIOtpEditBox
import app.theme.LocalApeSpacing as LocalSpacing
import uistate.DiscoveryState
import accountblocked.screen.ErrorDialog
import app.ui.util.empty
import login.ppi.component.PhonepeIconTitleSubtitle as IconTitleSubtitle
import login.ppi.component.TopBar as TitleTopBar
import app.login.model.LoginFlowType
import app.login.model.LoginEntryPoint as HelpSource
import auth.hurdle.EmailOtpHurdle
import app.navigation.GenericOptionalHurdleView
import app.navigation.HandleNavigation as HurdleNavigationObserver
import app.navigation.HandleAccountBlockedBottomSheet as ObserveHurdleStates
import app.navigation.ResendOtpView
import app.navigation.HurdleNavigator.navigateToHurdle
import app.theme.LocalApeColors as LocalPalette
import resources.R
import app.navigation.route.Route
import app.theme.ApeTheme
import app.hurdle.util.HurdleUtils
import hurdle.workflow.Workflow

/**
 * Both back paths, the system back and the top bar arrow, call model.onResendOtp() before
 * onBackClick, so the two exits behave the same.
 */
@Composable
fun EmailOtpHurdleScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: EmailOtpHurdleViewModel = hiltViewModel(),
    workflow: Workflow,
    otpHurdle: EmailOtpHurdle,
    onBackClick: () -> Unit
) {
    // The popup state is collected outside the Scaffold, so ErrorDialog is only composed while it
    // is non-null.
    val bannerState by model.popupStateFlow.collectAsState()
    // The Unit key makes initializeWith run once while the screen stays in composition, not on
    // every recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        model.initializeWith(
            workflow = workflow,
            emailOtpHurdle = otpHurdle
        )
    }

    // This mirrors the top bar's onBackPress. A change to one of the two back paths should be made
    // in the other as well.
    BackHandler {
        model.onResendOtp()
        onBackClick.invoke()
    }

    // The content lambda ignores the Scaffold's inner padding, so the Column's own spacing is the
    // only inset under the top bar.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TitleTopBar(
                title = "Example Accounts",
                navigationIcon = painterResource(id = R.drawable.ic_header_logo),
                onActionClick = {
                    navHostController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(LoginFlowType.EMAIL.value, HelpSource.LOGIN.value)
                    )
                },
                onBackPress = {
                    model.onResendOtp()
                    onBackClick.invoke()
                }
            )
        },
        content = { _ ->
            val discoveryState by model.hurdleState.collectAsState(initial = DiscoveryState.IDLE)
            val otpStatus by model.hurdleStepFlow.collectAsState(initial = 1)
            // ---   Workflow loading indicator
            if (discoveryState == DiscoveryState.PROGRESS) {
                // Shown while the discovery state is PROGRESS. Before the flow first emits, the
                // state is IDLE, so no loader appears.
                LoaderDialog(message = stringResource(id = R.string.progress_loader_message))
            }
            if (otpStatus == 6) {
                // A second loader with its own message, shown when hurdleStepFlow emits 6. Both
                // loaders can be composed at the same time if both conditions hold.
                LoaderDialog(message = stringResource(id = R.string.otp_status_loader_message))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalSpacing.current.spacingLarge)
            ) {
                // The step value is passed on as resendDelaySeconds. Inside, it is only compared
                // with 4 to enable the resend view. For example, 4 gives false, and 1, the initial
                // value, gives true.
                EmailOtpMainContent(model = model, resendDelaySeconds = otpStatus)
                // Takes the remaining height of the Column, so anything drawn after this point
                // sits at the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                HurdleNavigationObserver(model, navHostController)
                // ---   Observe hurdle status
                val hurdleStatus = model.eventFlow.collectAsState(initial = null).value
                // Null is the initial value before eventFlow emits, so nothing happens until the
                // first event arrives.
                when (val status = hurdleStatus) {
                    null -> {
                        // do nothing
                    }
                    else -> {
                        // The effect is keyed by the status, so it runs once for each new distinct
                        // event. An equal value emitted again does not change the collected state
                        // and does not run it again. reset() is called before navigateToHurdle.
                        LaunchedEffect(status) {
                            model.reset()
                            // workflow.stepCount is passed along with the event so that the
                            // navigator gets the workflow's step count.
                            navigateToHurdle(status, workflow.stepCount, navHostController)
                        }
                    }
                }

                // ---  observe hurdle states
                ObserveHurdleStates(model.hurdleStatus.collectAsState(), navHostController)
            }
        }
    )
    // ---   Render error dialog
    bannerState?.let { ErrorDialog(it) }
}

/**
 * Collects each model flow separately, so a change in any one of them recomposes this content.
 */
@Composable
private fun EmailOtpMainContent(
    model: EmailOtpHurdleViewModel, resendDelaySeconds: Int
) {
    // The context is read during composition because LocalContext cannot be read inside the
    // non-composable click lambda below.
    val ctx = LocalContext.current
    val otpLength by model.otpLengthFlow.collectAsState()
    // The value of otpInputFlow is used as the email address in the prompt and as the highlighted
    // span.
    val emailAddr by model.otpInputFlow.collectAsState()
    val finalOtp by model.otpFlow.collectAsState()
    val timerLeft by model.countdownFlow.collectAsState()
    // The error message starts empty until the flow emits; the OTP box shows it under finalOtp.
    val otpHint by model.errorMessageFlow.collectAsState(initial = String.empty())

    // Main verification screen
    Column {
        // ---   Title and subtitle of the screen
        IconTitleSubtitle(
            title = "Verify Your Email ID",
            subtitle = "A verification code has been sent to your Email ID",
            showIcon = false
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.spacingLarge))
        // ---   OTP hurdle title
        OtpTitleView(
            wholeText = "Enter verification code sent to $emailAddr", spanText = emailAddr
        )
        // A Spacer with only top padding has that padding as its height, so this acts as a
        // vertical gap of dimens.regular.
        Spacer(modifier = Modifier.padding(top = ApeTheme.dimens.regular))
        // ---   OTP box
        PPIOtpEditBox(
            otpLength = otpLength,
            otp = finalOtp,
            error = otpHint,
            onChange = { otpValue: String ->
                model.submitOtp(userOtp = otpValue, resend = false, errorMessage = otpHint)
            }
        )
        // ---   Resend Otp view
        ResendOtpView(
            Modifier.padding(top = LocalSpacing.current.spacingMedium),
            resendDelaySeconds != 4,
            timerLeft,
            stringResource(id = R.string.resend_otp_primary_text),
            stringResource(id = R.string.resend_otp_secondary_text),
            model::onResumeHurdle
        )
        // ---   Just a button to open e-mail app
        OpenEmailApp(
            modifier = Modifier.padding(top = LocalSpacing.current.spacingLarge),
            onClick = {
                // Open the e-mail application
                HurdleUtils.openEmailChooser(
                    context = ctx
                )
                model.openHelpScreen()
            }
        )
        // ---  Other options/ hurdles
        val accountHurdles by model.hurdlesList.collectAsState()
        // The list of other hurdles is drawn only when the model offers at least one. Tapping an
        // entry passes it to selectHurdleType.
        if (accountHurdles.isNotEmpty()) {
            GenericOptionalHurdleView(
                hurdles = accountHurdles,
                onClick = {
                    model.selectHurdleType(it)
                }
            )
        }
    }
}

/**
 * Wraps AddNewTail with the open-email text, its icon and the theme's action text colour. The
 * click handler is passed through unchanged.
 */
@Composable
private fun OpenEmailApp(
    modifier: Modifier, onClick: () -> Unit
) {
    val text = stringResource(id = R.string.open_email_app)
    val textColor = ApeTheme.colors.actionText
    // ---  Just a button to open e-mail application
    AddNewTail(
        modifier,
        text,
        painterResource(id = R.drawable.ic_open_email),
        true,
        textColor,
        onClick
    )
}

@Composable
fun OtpTitleView(
    wholeText: String,
    spanText: String,
    textAccent: Color = LocalPalette.current.accent,
    modifier: Modifier = Modifier
) {
    val spannedTextLength = spanText.length
    // If spanText is empty, indexOf returns 0. The whole sentence then becomes endText, and
    // nothing is coloured.
    val startIndex = wholeText.indexOf(spanText)
    val endIndex = startIndex + spannedTextLength
    val startText = wholeText.substring(startIndex = 0, endIndex = startIndex)
    val endText = wholeText.substring(startIndex = endIndex, endIndex = wholeText.length)
    Text(
        text = buildAnnotatedString {
            if (startText.isNotEmpty()) {
                append(startText)
            }
            // Highlight the span text with the accent color
            withStyle(
                style = SpanStyle(
                    color = textAccent
                )
            ) {
                append(spanText)
            }
            // With the caller's prompt, the email ends the sentence, so endText is empty and is
            // skipped.
            if (endText.isNotEmpty()) {
                append(endText)
            }
        },
        modifier = modifier,
        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.bodyText)
    )
}
