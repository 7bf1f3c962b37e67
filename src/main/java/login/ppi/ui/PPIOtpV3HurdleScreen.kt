package login.ppi.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.navigation.HandleNavigation
import app.navigation.HurdleNavigator.navigateToHurdle as navigateToNextHurdle
import app.theme.LocalApeSpacing as LocalSpacing
import app.ui.util.empty
import auth.hurdle.PpiOtpV3Hurdle
import com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel
import hurdle.workflow.Workflow
import login.ppi.component.PhonepeIconTitleSubtitle as IconTitleSubtitle
import login.ppi.component.TopBar
import resources.R
import uistate.DiscoveryState

/**
 * The phone OTP of the reset-PIN flow: the OTP is requested when the hurdle starts, read from the
 * SMS when it arrives, and submitted once it is complete.
 */
@Composable
fun PPIOtpV3HurdleScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: PPIOtpV3HurdleViewModel = hiltViewModel(),
    workflow: Workflow,
    otpHurdle: PpiOtpV3Hurdle,
    onBackClick: () -> Unit
) {
    DisposableEffect(model) {
        model.restoreHurdle(workflow, otpHurdle)
        onDispose { model.onPause() }
    }
    BackHandler {
        model.onBackClicked()
        onBackClick()
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(title = stringResource(R.string.verify_otp_title), onBackPress = {
                model.onBackClicked()
                onBackClick()
            })
        }
    ) { _ ->
        val hurdleState by model.hurdleStateFlow.collectAsState(DiscoveryState.IDLE)
        val step by model.hurdleStepFlow.collectAsState()
        val otpLength by model.otpLengthFlow.collectAsState()
        val phoneNumber by model.configFlow.collectAsState()
        val otpError by model.errorMessageFlow.collectAsState(String.empty())
        val resendSeconds by model.countdownFlow.collectAsState()
        val otpText by model.otpFlow.collectAsState()

        if (hurdleState == DiscoveryState.PROGRESS) Loader(message = stringResource(R.string.verifying_otp))
        if (step == 6) Loader(message = stringResource(R.string.sending_otp))

        Column(modifier = Modifier.padding(LocalSpacing.current.spacingXLarge)) {
            IconTitleSubtitle(
                title = stringResource(R.string.verify_otp_title),
                subtitle = stringResource(R.string.verify_otp_subtitle, phoneNumber)
            )
            PPIOtpEditBox(
                modifier = Modifier.padding(top = LocalSpacing.current.spacingXSmall),
                error = if (hurdleState == DiscoveryState.ERROR) otpError else String.empty(),
                otpLength = otpLength,
                otp = otpText,
                onChange = { otp -> model.submitOtp(otp, false, otpText) }
            )
            PPIResendOtpView(seconds = resendSeconds, onClick = { model.onResumeHurdle() })
        }

        HandleNavigation(model, navHostController)
        val hurdleResult = model.eventFlow.collectAsState(null).value
        hurdleResult?.let { result ->
            LaunchedEffect(result) {
                model.reset()
                navigateToNextHurdle(result, workflow.stepCount, navHostController, null)
            }
        }
    }
}
