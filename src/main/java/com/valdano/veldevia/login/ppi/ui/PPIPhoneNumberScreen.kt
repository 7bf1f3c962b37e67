/*
 * Renders the phone-number step of login in Compose and turns each user action into a call on
 * LoginViewModel. The screen collects the view model's UI, progress, validation, phone-number and
 * account-type flows, so every value it shows is redrawn from those flows. The proceed button is
 * enabled only while the validation result is Valid, and a consent component can fill in a picked
 * number. TnCView splits one localized sentence into two tappable links and routes a tap on each
 * link to its own callback.
 */
package com.valdano.veldevia.login.ppi.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalPhonepeSpacing
import app.ui.util.empty
import login.ppi.ui.Loader
import app.ui.footer.LoginFooter
import app.theme.LocalApeColors as LocalPhonepeContentColor
import app.killswitch.ui.SnackBarHostWithMessage
import app.ape.divider.ApeDivider
import app.login.phonenumber.PhoneNumberConsentGCred
import app.login.model.LoginEntryPoint
import app.login.model.LoginFlowType
import validation.ValidationResult.Valid as PhoneNumberValid
import app.watchlist.addnewtail.SecureScreen
import app.navigation.route.Route
import com.valdano.veldevia.common.util.openUrl as navigateToWebView
import com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel
import kotlinx.coroutines.launch
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.PhonepeIconTitleSubtitle
import login.ppi.component.mobileNumberField
import login.ppi.component.TopBar
import login.ppi.component.ButtonType
import app.login.resources.ResourceKeys
import uistate.DiscoveryState
import app.killswitch.ui.model.OrderListUiState

@Composable
fun PPIPhoneNumberScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState,
    viewModel: LoginViewModel,
    onBackClick: () -> Unit
) {

    SecureScreen()
    // Until the flow emits, the snackbar host receives OrderListUiState.Loading as the UI state.
    val state by viewModel.uiStateFlow.collectAsState(initial = OrderListUiState.Loading)
    // collectAsState without an initial value needs a StateFlow, so the current value of
    // dontHaveAccountFlow is read at once.
    val dontHaveAccount by viewModel.dontHaveAccountFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The key is viewModel, so reset runs when the screen leaves composition and also when a
    // different view model instance is passed in, before the effect starts again.
    DisposableEffect(key1 = viewModel) {
        onDispose { viewModel.reset() }
    }
    val appName = stringResource(ResourceKeys.app_name)

    // true selects the new-user title and false selects the existing-user title, and both are
    // formatted with the app name.
    val txtDontHaveAccount =
        if (dontHaveAccount)
            stringResource(ResourceKeys.title_new_user, appName)
        else
            stringResource(ResourceKeys.title_existing_user, appName)
    // The back-press slot opens the FAQ help route for the TWO_FA flow from the LOGIN entry point.
    // The action slot runs the caller's onBackClick first and then logs the click.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                title = String.empty(),
                onBackPress = {
                    navHostController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(LoginFlowType.TWO_FA.value, LoginEntryPoint.LOGIN.value)
                    )
                },
                onActionClick = {
                    onBackClick()
                    viewModel.logBackClicked()
                },
            )
        }, snackbarHost = {
        SnackBarHostWithMessage(
            hostState = it,
            uiState = state
        )
    }) {
        val phoneNumber by viewModel.phoneNumberFlow.collectAsState()
        // A picked number goes to onPhoneNumberPicked, and any failure from the consent component
        // goes to reportError.
        PhoneNumberConsentGCred(
            onPhoneNumberReceived = {
                viewModel.onPhoneNumberPicked(it)
            }, onFailure = {
                viewModel.reportError(it)
            })
        val progressState by viewModel.progressState.collectAsState(
            initial = DiscoveryState.IDLE
        )
        val validationState by viewModel.validationResultFlow.collectAsState()

        // Loader is composed only in the PROGRESS state, and every other DiscoveryState shows
        // nothing here.
        if (progressState == DiscoveryState.PROGRESS)
            Loader(message = stringResource(ResourceKeys.progress_message))

        // This horizontal inset is shared by the title, heading, field, button and TnC text. The
        // dividers and footer row are given their own modifiers and do not get this inset.
        val contentModifier = Modifier.padding(
            horizontal = LocalPhonepeSpacing.current.spacingXLarge
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = LocalPhonepeSpacing.current.spacingXLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            PhonepeIconTitleSubtitle(
                modifier = contentModifier,
                title = txtDontHaveAccount,
                subtitle = String.empty(),
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            Text(
                text = "Enter Mobile Number",
                modifier = contentModifier,
                style = ApeTheme.typography.title.copy(
                    color = LocalPhonepeContentColor.current.textPrimary
                )
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            // A null validation message becomes an empty string, which the field receives as
            // errorText.
            mobileNumberField(
                modifier = contentModifier,
                value = phoneNumber,
                errorText = validationState.message ?: String.empty(),
                onNumberChange = {
                    viewModel.updatePhoneNumber(it)
                })

            Spacer(modifier = Modifier.weight(1f))

            // The enabled check uses the aliased ValidationResult.Valid type, so every other
            // validation result disables proceed. A click submits the number first and then clears
            // focus.
            AppButton(
                buttonData = AppButtonModel(
                    stringResource(ResourceKeys.proceed).uppercase(),
                    onClick = {
                        viewModel.submitPhoneNumber()
                        focusManager.clearFocus()
                    },
                    enabled = validationState is PhoneNumberValid,
                    buttonType = ButtonType.ROUNDED,
                ),
                modifier = contentModifier
                    .padding(top = LocalPhonepeSpacing.current.spacingLarge)
                    .fillMaxWidth()
                    .semantics {
                        // This tag and tnc_link let UI tests find the node.
                        testTag = "proceed_button"
                    }

            )
            ApeDivider(
                modifier = Modifier.padding(
                    top = LocalPhonepeSpacing.current.spacingMedium
                ),
            )

            // The spanText1 literal is wired to the privacy callback and spanText2 to the terms
            // callback. TnCView needs both literals to occur in the formatted tnc_message, with
            // Privacy policy first.
            TnCView(
                modifier = contentModifier.padding(
                    vertical = LocalPhonepeSpacing.current.spacingMedium
                ),
                wholeText = stringResource(ResourceKeys.tnc_message, stringResource(ResourceKeys.app_name)),
                spanText1 = "Privacy policy",
                spanText2 = "Terms of service",
                onTncClick = {
                    viewModel.logTncClicked()
                    coroutineScope.launch {
                        // Both link handlers run in the rememberCoroutineScope scope, so a pending
                        // navigation is cancelled if the screen leaves composition. The terms link
                        // opens the value from refreshUserConfig, and the privacy link opens the
                        // value from getUserConfigData.
                        navHostController.navigateToWebView(viewModel.refreshUserConfig())
                    }
                },
                onPrivacyPolicyClick = {
                    viewModel.logPrivacyPolicyClicked()
                    coroutineScope.launch {
                        navHostController.navigateToWebView(viewModel.getUserConfigData())
                    }
                },
                textColor = LocalPhonepeContentColor.current.textLink,
            )
            ApeDivider(
                modifier = Modifier.padding(bottom = LocalPhonepeSpacing.current.spacingMedium)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = LocalPhonepeSpacing.current.spacingLarge),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LoginFooter(modifier = Modifier.padding(horizontal = ApeTheme.spacing.small))
            }
        }
    }
}

/**
 * Builds an annotated string as before text, span 1, middle text, span 2 and after text. Each span
 * is bold in textColor, underlined only when showUnderline is true, and tagged with its own name
 * so taps can find it.
 */
@Composable
fun TnCView(
    wholeText: String,
    spanText1: String,
    spanText2: String,
    textColor: Color,
    showUnderline: Boolean = false,
    onTncClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // For "See Privacy policy and Terms of service.", startIndex is 4 and endIndex is 23. That
    // gives before "See ", middle " and " and after ".".
    val startIndex = wholeText.indexOf(spanText1)
    val endIndex = wholeText.indexOf(spanText2)

    // If spanText1 is missing, indexOf returns -1, and the guard keeps beforeText empty. The same
    // happens when spanText1 starts the text at index 0.
    val beforeText = wholeText.substring(0, if (startIndex > 0) startIndex else 0)

    // This substring throws if spanText2 is missing or starts before spanText1 ends, because its
    // end would then be less than its start.
    val middleText = wholeText.substring(
        startIndex + spanText1.length,
        endIndex
    )
    val afterText = wholeText.substring(endIndex + spanText2.length, wholeText.length)
    val annotatedString = buildAnnotatedString {
        if (beforeText.isNotEmpty())
            append(beforeText)

        // Only the tag is read later, so the annotation item is left empty. The pop that follows
        // closes the range so it covers only spanText1.
        pushStringAnnotation("spanText1", "")
        val spanStyle1 = SpanStyle(
            color = textColor,
            fontWeight = FontWeight.Bold,
            textDecoration = if (showUnderline)
                TextDecoration.Underline
            else
                TextDecoration.None
        )

        withStyle(spanStyle1) {
            append(spanText1)
        }
        pop()

        if (middleText.isNotEmpty()) {
            append(middleText)
        }
        // Pushed after the middle text, this annotation covers only spanText2, so the two tagged
        // ranges never overlap.
        pushStringAnnotation("spanText2", "")
        val spanStyle2 = SpanStyle(
            color = textColor,
            fontWeight = FontWeight.Bold,
            textDecoration = if (showUnderline)
                TextDecoration.Underline
            else
                TextDecoration.None
        )

        withStyle(spanStyle2) {
            append(spanText2)
        }
        pop()

        if (afterText.isNotEmpty())
            append(afterText)
    }

    // Only the link spans get textColor and bold, while the surrounding sentence uses the
    // secondary color at 12sp.
    ClickableText(
        text = annotatedString,
        modifier = modifier
            .semantics {
                testTag = "tnc_link"
            },
        style = ApeTheme.typography.bodyRegular.copy(
            color = LocalPhonepeContentColor.current.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.02.em,
            lineHeight = 16.sp
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = "spanText1",
                start = offset,
                end = offset
            ).firstOrNull()?.also { span ->
                if (span.tag == "spanText1") {
                    // A tap on spanText1, the privacy-policy link, calls the privacy callback.
                    onPrivacyPolicyClick()
                }
            }
            annotatedString.getStringAnnotations(
                tag = "spanText2",
                start = offset,
                end = offset
            ).firstOrNull()?.also { span ->
                if (span.tag == "spanText2") {
                    // A tap on spanText2, the terms-of-service link, calls the TnC callback.
                    onTncClick()
                }
            }
        }
    )
}
