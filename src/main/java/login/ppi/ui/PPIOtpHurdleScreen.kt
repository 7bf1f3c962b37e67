/*
 * Renders a mobile OTP verification step inside a hurdle workflow, with every visible part driven
 * by the flows of PPIOtpHurdleViewModel. The screen starts the view model with the workflow and
 * hurdle when it enters composition, sends each OTP edit back through submitOtp, and reacts to an
 * integer step value by showing loaders, hiding the resend control or returning to the login
 * route. When the view model emits a hurdle result, the screen resets the view model and hands
 * navigation to the hurdle navigator, clearing the current graph from the back stack. The smaller
 * composables below build the OTP field, the resend countdown or link, and an icon-and-text row.
 */
package login.ppi.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.theme.LocalApeColors as LocalAppColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel
import login.ppi.component.TopBar
import login.ppi.component.PhonepeIconTitleSubtitle as IconTitleSubtitle
import app.theme.ApeTheme as AppTheme
import app.ui.util.empty
import app.login.model.LoginFlowType
import app.login.model.LoginEntryPoint as HelpFlow
import app.navigation.HandleNavigation
import app.navigation.HandleNavigationEvent
import app.navigation.HurdleNavigator.navigateToHurdle as navigateToNextHurdle
import auth.hurdle.PpiOtpHurdle
import app.navigation.route.Route
import app.pininput.PinInputField
import accountblocked.screen.ErrorDialog
import resources.R
import app.watchlist.addnewtail.SecureScreen
import app.theme.LocalApeSpacing as LocalSpacing
import uistate.DiscoveryState
import hurdle.workflow.Workflow

/**
 * Entry composable for the hurdle. The view model is expected to be idle until start runs, so
 * every flow below shows its initial value first (step 1, empty OTP, empty error, loading IDLE).
 */
@Composable
fun PPIOtpHurdleScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: PPIOtpHurdleViewModel = hiltViewModel(),
    workflow: Workflow,
    otpHurdle: PpiOtpHurdle,
    onBackClick: () -> Unit
) {
    // Collected outside the Scaffold because it is used in two places: the navigation check at
    // step 8 and the error dialog drawn after the Scaffold.
    val popupState by model.popupFlow.collectAsState()

    SecureScreen()

    // Handle ViewModel lifecycle
    DisposableEffect(model) {
        model.start(workflow, otpHurdle)
        onDispose {
            model.onPause()
        }
    }

    // System back and the top bar's back arrow follow the same order: the view model is told
    // first, then the caller's onBackClick runs.
    BackHandler {
        model.onBackClicked()
        onBackClick()
    }

    // The content padding is ignored, so the content is not inset by the top bar's height.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = "Continue With Examplepay",
                navigationIcon = painterResource(R.drawable.ic_app_logo),
                onActionClick = {
                    navHostController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(LoginFlowType.MOBILE.value, HelpFlow.LOGIN.value)
                    )
                },
                onBackPress = {
                    model.onBackClicked()
                    onBackClick()
                }
            )
        }
    ) { _ ->
        val loadingState by model.loadingFlow.collectAsState(DiscoveryState.IDLE)
        // Holds 1 until the view model emits. Only the values 6, 8 and 9 change what is drawn
        // below.
        val otpState by model.hurdleStepFlow.collectAsState(1)
        val otpLength by model.otpLengthFlow.collectAsState()
        val mobileNumber by model.phoneNumberFlow.collectAsState()
        val otpError by model.messageFlow.collectAsState(String.empty())
        val resendSeconds by model.countdownFlow.collectAsState()
        val otpText by model.otpFlow.collectAsState(String.empty())

        // This check is separate from the step checks, so if loading is PROGRESS while the step is
        // 6, both loaders are composed.
        if (loadingState == DiscoveryState.PROGRESS) {
            Loader(message = stringResource(R.string.verifying_otp))
        }
        if (otpState == 6) {
            Loader(message = stringResource(R.string.sending_otp))
        }
        if (otpState == 8) {
            // The Unit key means popupState is read only once, when step 8 is first reached. If a
            // popup is showing at that moment, no navigation happens, and it is not retried until
            // the step leaves 8 and returns.
            LaunchedEffect(Unit) {
                if (popupState == null) {
                    navHostController.navigate(Route.LoginRoute.path)
                }
            }
        }

        Column {
            Column(modifier = Modifier.padding(LocalSpacing.current.spacingXLarge)) {
                IconTitleSubtitle(
                    title = "Verify Your Mobile Number",
                    subtitle = "We need to verify your Examplepay Account to proceed."
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = "Enter OTP sent to $mobileNumber",
                    style = AppTheme.typography.bodyMedium.copy(color = LocalAppColors.current.contentSecondary)
                )
                PPIOtpEditBox(
                    modifier = Modifier.padding(top = LocalSpacing.current.spacingXSmall),
                    error = otpError,
                    otpLength = otpLength,
                    otp = otpText,
                    autoFocus = true,
                    onChange = { otp -> model.submitOtp(otp, false, otpText) }
                )
                // At step 9 the resend area is removed entirely rather than disabled.
                if (otpState != 9) {
                    PPIResendOtpView(
                        seconds = resendSeconds,
                        onClick = { model.onResumeHurdle() }
                    )
                }
            }

            HandleNavigation(model, navHostController)

            // A null value means no result yet. Any non-null result starts the navigation effect
            // below.
            val hurdleResult = model.eventFlow.collectAsState(null).value
            hurdleResult?.let { result ->
                LaunchedEffect(result) {
                    // The view model is reset before navigating to the next hurdle.
                    model.reset()
                    navigateToNextHurdle(
                        result,
                        workflow.stepCount,
                        navHostController,
                        navOptions {
                            // If the graph has no route, the options carry no popUpTo and the
                            // current graph stays on the back stack.
                            val route = navHostController.graph.route ?: return@navOptions
                            // Pops up to and including the graph's own route, so back from the
                            // next hurdle does not return into this graph.
                            popUpTo(route) { inclusive = true }
                        }
                    )
                }
            }

            HandleNavigationEvent(model.navigationFlow.collectAsState(null), navHostController)
        }
    }

    // Placed after the Scaffold so the dialog is composed over the whole screen whenever the popup
    // flow holds a value.
    popupState?.let { ErrorDialog(it) }
}

/**
 * Thin wrapper over PinInputField. Error state is derived from the message: any non-empty error
 * marks the field as in error, and an empty string clears it. Input length is capped at otpLength.
 */
@Composable
fun PPIOtpEditBox(
    otpLength: Int,
    modifier: Modifier = Modifier,
    otp: String = "",
    error: String = "",
    enabled: Boolean = true,
    autoFocus: Boolean = true,
    onChange: (String) -> Unit
) {
    PinInputField(
        modifier = modifier.semantics { testTag = "otp_input" },
        error = error,
        maxLength = otpLength,
        value = otp,
        isError = error.isNotEmpty(),
        isEnabled = enabled,
        charRenderer = ComposableSingletons.otpHurdleLabel,
        onTextChange = onChange
    )
}

/**
 * Renders nothing while seconds is null. A positive value shows the countdown, and zero or below
 * shows the tappable resend link. For example, 5 shows "Auto-reading OTP 0:05", and 0 shows
 * "Resend OTP".
 */
@Composable
fun PPIResendOtpView(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    seconds: Int? = null,
    onClick: () -> Unit = {}
) {
    // The test tag sits on the wrapper, so it is present even when seconds is null and the box is
    // empty.
    Box(
        modifier = modifier
            .padding(top = LocalSpacing.current.spacingLarge)
            .semantics { testTag = "resend_button" }
    ) {
        val textColor = if (isEnabled) LocalAppColors.current.primary else LocalAppColors.current.contentPrimary
        seconds?.let {
            if (seconds > 0) {
                AutoResendText(remainingSeconds = seconds)
            } else {
                TextWithLeftIcon(
                    text = "Resend OTP",
                    icon = painterResource(R.drawable.ic_resend),
                    enabled = isEnabled,
                    onClick = onClick,
                    textStyle = AppTheme.typography.labelMedium
                )
            }
        }
    }
}

/**
 * Loops the loader animation next to a countdown label.
 */
@Composable
fun AutoResendText(
    modifier: Modifier = Modifier,
    remainingSeconds: Int
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.otp_reading_loader))
    // Int.MAX_VALUE iterations keeps the animation repeating for as long as the countdown is
    // shown.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .then(Modifier.padding(vertical = LocalSpacing.current.spacingSmall))
    ) {
        // Animation to show reading is in progress
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier
                .width(LocalSpacing.current.spacingLarge)
                .height(LocalSpacing.current.spacingMedium)
        )
        // Timer text like “Auto-reading OTP 0:45”
        val resendOtpText = String.format("Auto-reading OTP 0:%s", if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds")
        Text(
            text = resendOtpText,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = LocalSpacing.current.spacingSmall),
            style = AppTheme.typography.caption.copy(color = LocalAppColors.current.primary),
        )
    }
}

/**
 * Draws one character centered on the secondary background. The same modifier is applied to both
 * the column and the text.
 */
@Composable
internal fun CharView(
    text: String,
    modifier: Modifier
) {
    Column(
        modifier = modifier.background(LocalAppColors.current.backgroundSecondary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = modifier.wrapContentSize(),
            style = AppTheme.typography.titleLarge.copy(textAlign = TextAlign.Center)
        )
    }
}


/**
 * A clickable row with an optional leading icon. When enabled is false, clicks are ignored.
 */
@Composable
fun TextWithLeftIcon(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter?,
    enabled: Boolean = true,
    iconTint: Color = LocalAppColors.current.iconDefault,
    textColor: Color = LocalAppColors.current.contentPrimary,
    onClick: () -> Unit = {},
    textStyle: TextStyle = AppTheme.typography.bodySmall
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.then(
            Modifier
                .padding(vertical = LocalSpacing.current.spacingSmall)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = enabled,
                    onClick = onClick
                )
        )
    ) {

        // With a null icon, only the text is drawn. When the icon is present, the text also serves
        // as its content description.
        icon?.let {
            Icon(
                painter = it,
                contentDescription = text,
                tint = iconTint,
            )
        }

        Text(text = text,
            modifier = Modifier.padding(start = LocalSpacing.current.spacingXSmall),
            style = textStyle.copy(color = textColor, fontWeight = FontWeight.SemiBold),
        )
    }
}
