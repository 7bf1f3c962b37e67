/*
 * Runs a biometric login step: on first composition it hands the workflow and hurdle to the view
 * model and starts a biometric prompt, then draws whatever the view model's flows hold as a
 * loader, a tinted fingerprint icon, a status message, alternative hurdles and a different-user
 * link. The view model owns all state; this screen only collects its flows and forwards taps to
 * it. Navigation leaves the screen through the different-user link, through HandleNavigation,
 * through the blocked bottom sheet, or when the event flow emits a hurdle. initialize is called
 * before requestBiometricLogin in the same effect, so the first prompt always follows setup.
 */
package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import ape.image.ApeImage
import ape.text.ApeText
import app.theme.ApeTheme
import app.watchlist.addnewtail.SecureScreen
import auth.hurdle.BiometricHurdle
import app.theme.LocalApeColors
import com.valdano.veldevia.common.util.getColorFilter
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.BiometricHurdleViewModel
import hurdle.workflow.Workflow
import login.ppi.ui.Loader
import resources.IconKeys
import resources.ResourceKeys
import uistate.DiscoveryState
import app.navigation.HurdleNavigator.navigateToDefault
import app.navigation.HurdleNavigator.navigateToHurdle

@Composable
internal fun BiometricHurdleScreen(
    navHostController: NavHostController,
    model: BiometricHurdleViewModel = hiltViewModel(),
    biometricHurdle: BiometricHurdle,
    workflow: Workflow
) {
    SecureScreen()

    val context = LocalContext.current
    // The cast throws if the hosting context is not a FragmentActivity; the activity is what
    // requestBiometricLogin receives both here and on retry taps.
    val activity = context as FragmentActivity

    // Keyed on Unit, so setup and the first prompt run once when the screen enters composition and
    // do not run again on recomposition.
    LaunchedEffect(Unit) {
        model.initialize(workflow, biometricHurdle)
        model.requestBiometricLogin(activity)
    }

    val loadState by model.statusFlow.collectAsState()

    val biometricIconState by model.biometricStatusFlow.collectAsState()

    val messageTextState by model.messageFlow.collectAsState()

    // Holds the countdown text; an empty string means no block is active, which both the retry
    // check and MessageView depend on.
    val blockedTimerTextPair by model.countDownTime.collectAsState()
    // The loader is drawn alongside the column, not instead of it, so the content below stays
    // composed while progress shows.
    if (loadState == DiscoveryState.PROGRESS) {
        Loader(message = stringResource(ResourceKeys.loadingMessage))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.contentPadding())
            .padding(top = ApeTheme.spacing.sectionPadding(), bottom = ApeTheme.spacing.itemPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        PinHurdleHeaderView()

        showFingerPrint(
            modifier = Modifier
                .padding(top = ApeTheme.spacing.contentPadding()),
            state = biometricIconState,
        ) {
            // Retry only while no block countdown is shown
            if (blockedTimerTextPair.isEmpty()) {
                model.requestBiometricLogin(activity)
            }
        }

        MessageView(messageTextState, blockedTimerTextPair)

        HorizontalDividerTextInBetween(
            modifier = Modifier.padding(
                top = ApeTheme.spacing.dividerPadding() + ApeTheme.spacing.extraPadding()
            ),
            text = stringResource(ResourceKeys.dividerText)
        )

        // The alternative hurdle options are omitted entirely while the list is empty; tapping one
        // hands its type to selectHurdleType.
        val items = model.hurdlesList.collectAsState()
        if (items.value.isNotEmpty()) {
            GenericOptionalHurdleView(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                hurdles = items.value,
                onClick = { model.selectHurdleType(it) }
            )
        }

        val annotatedString =
            AnnotatedString(text = stringResource(ResourceKeys.differentUserText))

        val textStyle = ApeTheme.typography.link().copy(
            color = LocalApeColors.current.link()
        )

        // Tapping logs the click before navigating to the default destination.
        ClickableText(
            text = annotatedString,
            modifier = Modifier
                .padding(top = ApeTheme.spacing.itemPadding())
                .height(ApeTheme.spacing.sectionPadding()),
            onClick = {
                model.logDifferentUserClicked()
                navigateToDefault(navHostController)
            },
            style = textStyle
        )

        HandleNavigation(hurdleViewModel = model, navHostController = navHostController)

        // Starting from null means nothing happens until the event flow emits. Each distinct
        // emitted value restarts the keyed effect, which calls reset and then navigates to that
        // hurdle with the workflow's stepCount.
        val blockedState = model.eventFlow.collectAsState(null).value
        if (blockedState != null) {
            LaunchedEffect(blockedState) {
                model.reset()
                navigateToHurdle(blockedState, workflow.stepCount, navHostController)
            }
        }

        HandleAccountBlockedBottomSheet(
            blockedType = model.hurdleStatus.collectAsState(), navHostController = navHostController
        )
    }
}

@Composable
fun MessageView(error: String, blocked: String) {
    // The block countdown takes priority over the error. With error "Wrong PIN" and blocked
    // "00:30", "00:30" is shown; with blocked empty, "Wrong PIN" is shown.
    val finalString = if (blocked.isNotEmpty()) {
        blocked
    } else {
        error
    }
    // Despite its name, this is true for a plain error as well as for a block, so either one
    // switches the text to the error colour.
    val isBlocked = error.isNotEmpty() || blocked.isNotEmpty()
    // With both strings empty, the default message is shown in the secondary colour.
    val text = finalString.ifEmpty { stringResource(ResourceKeys.defaultMessage) }

    val colors =
        if (isBlocked) LocalApeColors.current.error() else LocalApeColors.current.secondary()

    val textStyle = ApeTheme.typography.body().copy(
        color = colors, textAlign = TextAlign.Center
    )

    ApeText(
        text = text,
        modifier = Modifier.padding(top = ApeTheme.spacing.itemPadding()),
        style = textStyle
    )
}

@Composable
private fun showFingerPrint(
    modifier: Modifier,
    state: DiscoveryState,
    onClick: () -> Unit,
) {
    // ERROR and SUCCESS get their own tints; every other state, including progress, uses the
    // normal icon tint.
    val fingerPrintColor = when (state) {
        DiscoveryState.ERROR -> {
            ApeTheme.colors.error()
        }

        DiscoveryState.SUCCESS -> {
            ApeTheme.colors.success()
        }

        else -> {
            ApeTheme.colors.iconTint()
        }
    }

    // The whole 180dp box is the tap target, so taps near the icon also trigger onClick, and the
    // caller's modifier is chained onto both the box and the image.
    Box(
        modifier = modifier.then(
            Modifier
                .size(180.dp)
                .clickable { onClick() }
        )
    ) {

        ApeImage(
            painter = painterResource(IconKeys.fingerprint),
            contentDescription = null,
            modifier = modifier.then(
                Modifier
                    .align(Alignment.Center)
                    .size(180.dp)
            ),
            colorFilter = getColorFilter(
                color = fingerPrintColor,
            )
        )
    }
}
