/*
 * Shows a fully expanded bottom sheet that the user cannot dismiss, telling them their account is
 * temporarily blocked and offering reset PIN, switch account and contact support actions.
 * AccountBlockedTemporarilyScreen reports the error to AccountBlockedViewModel and reads the title
 * and message from its flows. It picks button labels and visibility from the error code, and wires
 * each button to a model call followed by navigation. AccountBlocked lays out an image,
 * TitleSubTitle and EnabledPrimarySecondaryTertiaryCTA, and passes the chosen texts and flags down
 * to them. The lower composables hold no state of their own.
 */
package accountblocked.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import app.theme.ApeTheme as DesignTheme
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder
import app.navigation.HurdleNavigator
import app.navigation.route.Route.HelpRoute.ContactUsRoute
import app.navigation.route.Route.LoginRoute.ResetPinPanRoute
import app.strings.R
import app.support.model.ChatTopic
import app.theme.LocalApeColors
import app.theme.LocalApeSpacing as LocalSpacing
import ape.image.RemoteImage
import app.ui.util.empty
import app.ui.util.toUpperCaseDefault
import app.watchlist.addnewtail.ExpandableBottomSheet
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.ButtonType as AppButtonType
import login.ppi.component.SecondaryButton as AppSecondaryButton
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.blocked.AccountBlockedViewModel

/**
 * errorCode decides which actions appear, and errorMessage is only handed to the model. The texts
 * on screen come from the model's flows, not straight from errorMessage.
 */
@Composable
fun AccountBlockedTemporarilyScreen(
    navHostController: NavHostController,
    errorMessage: String,
    errorCode: Int,
    model: AccountBlockedViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the error is reported once per entry into composition. A later recomposition with
    // a different errorCode or errorMessage does not push the new values into the model.
    LaunchedEffect(Unit) {
        model.reportBlockedError(errorCode, errorMessage)
    }

    // collectAsState starts from each flow's current value and recomposes the screen on every
    // later emission.
    val title by model.titleFlow.collectAsState()
    val message by model.messageFlow.collectAsState()

    // This stays empty for every code except 0 and 4. It is never displayed in those cases,
    // because showResetPin is false and the primary button is not drawn.
    var primaryCTAText = String.empty()
    val subtitle: String
    val secondaryCTAText: String
    val tertiaryCTAText: String
    // AccountBlocked receives this as showTertiary and forwards it as showPrimary, so it controls
    // only the reset PIN button. The contact support button is shown for every code.
    val showResetPin: Boolean
    // Only error codes 0 and 4 offer a PIN reset
    when (errorCode) {
        0, 4 -> {
            subtitle = message
            primaryCTAText = stringResource(R.string.reset_pin)
            secondaryCTAText = stringResource(R.string.use_different_account)
            tertiaryCTAText = stringResource(R.string.contact_support)
            showResetPin = true
        }
        // Code 1 yields exactly the same texts and flags as the else branch. In every branch the
        // subtitle is the model's message.
        1 -> {
            subtitle = message
            secondaryCTAText = stringResource(R.string.use_different_account)
            tertiaryCTAText = stringResource(R.string.contact_support)
            showResetPin = false
        }
        else -> {
            subtitle = message
            secondaryCTAText = stringResource(R.string.use_different_account)
            tertiaryCTAText = stringResource(R.string.contact_support)
            showResetPin = false
        }
    }

    // The sheet stays expanded and cannot be dismissed by the user
    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        confirmValueChange = { false }
    )
    // Sheet gestures are also turned off, and the trailing lambda passes empty content. Each click
    // handler notifies the model first and then navigates. Reset PIN opens ResetPinPanRoute with
    // mode 0, and use different account goes through HurdleNavigator.navigateToDefault. Contact
    // support opens ContactUsRoute with the TEMP_BLOCKED chat topic value.
    ExpandableBottomSheet(
        modifier = Modifier.fillMaxHeight(),
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetContent = {
            AccountBlocked(
                modifier = Modifier
                    .padding(
                        vertical = LocalSpacing.current.spacingLarge,
                        horizontal = LocalSpacing.current.spacingXLarge
                    )
                    .fillMaxWidth(),
                title = title,
                subtitle = subtitle,
                primaryCTAText = primaryCTAText,
                secondaryCTAText = secondaryCTAText,
                tertiaryCTAText = tertiaryCTAText,
                showTertiary = showResetPin,
                onResetPinClicked = {
                    model.onResetPinClicked()
                    navHostController.navigate(ResetPinPanRoute.withMode(0))
                },
                onUseDifferentAccountClicked = {
                    model.onDifferentUserClicked()
                    HurdleNavigator.navigateToDefault(navHostController)
                },
                onContactSupportClicked = {
                    model.onContactSupportClicked()
                    navHostController.navigate(
                        ContactUsRoute.withScreen(ChatTopic.TEMP_BLOCKED.value)
                    )
                }
            )
        }
    ) {}
}

/**
 * Labels are uppercased here with toUpperCaseDefault, and EnabledPrimarySecondaryTertiaryCTA
 * applies uppercase() to them again. The secondary and tertiary buttons are always requested,
 * while the primary one follows showTertiary.
 */
@Composable
fun AccountBlocked(
    modifier: Modifier, title: String, subtitle: String,
    primaryCTAText: String, secondaryCTAText: String,
    tertiaryCTAText: String,
    showTertiary: Boolean,
    onResetPinClicked: () -> Unit,
    onUseDifferentAccountClicked: () -> Unit,
    onContactSupportClicked: () -> Unit
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The URL is rebuilt on each recomposition from the application context, a fixed directory
        // and name, PNG format and a 140 by 247 dp size.
        val imageUrl = ImageUrlBuilder(LocalContext.current.applicationContext)
            .directory("stocks/mobile")
            .name("account_temp_blocked")
            .format(ImageFormat.PNG)
            .height(140.dp)
            .width(247.dp)
            .build()
        // FillBounds with full width and a fixed 140 dp height stretches the image to the
        // available width. Its aspect ratio is lost unless that width is about 247 dp.
        RemoteImage(
            url = imageUrl,
            contentDescription = "account blocked image",
            modifier = Modifier.height(140.dp).fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.spacingXLarge))
        TitleSubTitle(
            modifier = Modifier.padding(horizontal = LocalSpacing.current.spacingLarge),
            title = title, subtitle = subtitle
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.spacingXLarge))
        EnabledPrimarySecondaryTertiaryCTA(
            modifier = Modifier,
            primaryCTAText = primaryCTAText.toUpperCaseDefault(),
            secondaryCTAText = secondaryCTAText.toUpperCaseDefault(),
            tertiaryCTAText = tertiaryCTAText.toUpperCaseDefault(),
            showPrimary = showTertiary,
            showSecondary = true,
            showTertiary = true,
            onPrimaryCTAClicked = { onResetPinClicked() },
            onSecondaryCTAClicked = { onUseDifferentAccountClicked() },
            onTertiaryCTAClicked = { onContactSupportClicked() }
        )
    }
}

@Composable
fun TitleSubTitle(modifier: Modifier, title: String, subtitle: String) {
    // The title copies the heading style with the theme's primary color and a fixed 20 sp size.
    // The subtitle uses the body style in the secondary color, and both lines are centered.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            title,
            textAlign = TextAlign.Center,
            style = DesignTheme.typography.heading.copy(
                color = LocalApeColors.current.primary,
                fontSize = 20.sp
            )
        )
        Spacer(modifier = Modifier.height(LocalSpacing.current.spacingSmall))
        Text(
            subtitle,
            textAlign = TextAlign.Center,
            style = DesignTheme.typography.body.copy(color = LocalApeColors.current.secondary)
        )
    }
}

/**
 * Every show flag defaults to false, so a caller must set them to get any buttons at all. A
 * verticalSpacing spacer follows the primary and secondary buttons only when they are shown. For
 * example, with showPrimary false and the other two true, the column is secondary button, spacer,
 * tertiary button. If the tertiary button is hidden, the spacer after the secondary button stays
 * at the bottom.
 */
@Composable
fun EnabledPrimarySecondaryTertiaryCTA(
    modifier: Modifier, primaryCTAText: String,
    secondaryCTAText: String = "",
    tertiaryCTAText: String = "",
    showPrimary: Boolean = false, showSecondary: Boolean = false,
    showTertiary: Boolean = false,
    verticalSpacing: Dp = LocalSpacing.current.spacingLarge,
    onPrimaryCTAClicked: () -> Unit,
    onSecondaryCTAClicked: () -> Unit = {},
    onTertiaryCTAClicked: () -> Unit = {},
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (showPrimary) {
            AppButton(
                AppButtonModel(
                    text = primaryCTAText.uppercase(),
                    onClick = { onPrimaryCTAClicked() },
                    fillWidth = true,
                    buttonType = AppButtonType.ROUNDED
                ), modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(verticalSpacing))
        }
        if (showSecondary) {
            // fillWidth is false here, unlike the primary button, yet the modifier still fills the
            // maximum width.
            AppButton(
                AppButtonModel(
                    text = secondaryCTAText.uppercase(),
                    onClick = { onSecondaryCTAClicked() },
                    fillWidth = false,
                    buttonType = AppButtonType.ROUNDED
                ), modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(verticalSpacing))
        }
        if (showTertiary) {
            // Drawn as the secondary-style button, with the theme's accent color and label
            // typography, unlike the two AppButton entries above.
            AppSecondaryButton(
                text = tertiaryCTAText.uppercase(),
                textColor = LocalApeColors.current.accent,
                textStyle = DesignTheme.typography.label,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onTertiaryCTAClicked() }
            )
        }
    }
}
