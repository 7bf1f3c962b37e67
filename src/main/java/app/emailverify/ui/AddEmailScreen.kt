/*
 * Builds the add-email step of a Compose login flow, a form that collects an email address, checks
 * it through AddEmailViewModel and submits it. AddEmailScreen wires three composables around one
 * view model. ScreenContent draws the form and reacts to the step, navigation and error flows.
 * HandleHurdles passes hurdle results to HurdleNavigator. The continueEmailVerification callback
 * given to HandleEmailOtpResult turns on the email picker through a shared flag. Collected flow
 * values carry state down, and calls such as onEmailChanged, onEmailPicked and submitEmail carry
 * user input back to the view model.
 */
package app.emailverify.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel
import login.ppi.component.AppButton
import login.ppi.component.inputTextField as InputTextField
import login.ppi.component.TopBar as AppTopBar
import login.ppi.component.AppButtonModel as ButtonModel
import login.ppi.component.ButtonType as ButtonShape
import login.ppi.component.PhonepeIconTitleSubtitle as TitleSubtitle
import ape.text.ApeText as AppText
import app.theme.ApeTheme as AppTheme
import emailpicker.EmailPicker
import app.ui.util.empty
import app.killswitch.ui.SnackBarHost as AppSnackbarHost
import ape.atoms.snackbar.ResultStatus
import app.navigation.HurdleNavigator
import login.ppi.ui.Loader
import app.navigation.handleUiState
import resources.R
import app.navigation.route.Route as Routes
import snackbar.SnackBarMessage
import app.login.model.LoginFlowType
import app.login.model.LoginEntryPoint
import app.theme.LocalApeSpacing as LocalDimens

/**
 * Entry composable; scaffoldState and model default to a remembered state and a Hilt-provided view
 * model, so callers normally pass only the controller and the back handler.
 */
@Composable
fun AddEmailScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: AddEmailViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    // Starts false and is only set true by the continueEmailVerification callback below; because
    // its value is read here, that change recomposes ScreenContent with isFocused true and the
    // email picker appears.
    val focusState = remember {
        mutableStateOf(false)
    }
    ScreenContent(
        navHostController = navHostController,
        model = model,
        onBackPressed = onBackPressed,
        scaffoldState = scaffoldState,
        isFocused = focusState.value
    )
    HandleHurdles(model = model, navHostController = navHostController)
    HandleEmailOtpResult(
        navController = navHostController,
        onBackPressed = onBackPressed,
        continueEmailVerification = { focusState.value = true }
    )

}

/**
 * Draws the top bar, snackbar, loader, picker and form from the view model's flows. status is the
 * step flow read as an Int starting at 0; a value of 1 shows the loader and disables both the
 * field and the button.
 */
@Composable
private fun ScreenContent(
    navHostController: NavHostController,
    model: AddEmailViewModel,
    onBackPressed: () -> Unit,
    scaffoldState: ScaffoldState,
    isFocused: Boolean
) {
    // Remembered state flag: cleared once a valid email is submitted
    var requestEmailFocus by remember { mutableStateOf(true) }
    // Until the error flow emits, the hint under the field is empty.
    val emailError by model.emailErrorMessage.collectAsState(initial = String.empty())
    // collectAsState without an initial value works on a StateFlow; each value is shown as an
    // error snackbar, and resetState clears it again through clearTokenError.
    val snackbarMessage by model.tokenError.collectAsState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppTopBar(
                title = "Nimbus Accounts",
                onActionClick = {
                    navHostController.navigate(
                        Routes.HelpRoute.FaqRoute.withCategory(
                            LoginFlowType.EMAIL.value,
                            LoginEntryPoint.LOGIN.value
                        )
                    )
                },
                onBackPress = {
                    model.onBackClicked()
                    onBackPressed()
                }
            )
        },
        snackbarHost = {
            AppSnackbarHost(
                snackbarHostState = it,
                messages = SnackBarMessage(ResultStatus.Error, snackbarMessage),
                resetState = { model.clearTokenError() }
            )
        }
    ) { _ ->
        val status by model.step.collectAsState(initial = 0)
        // Remembered inside the Scaffold content, so it survives recomposition. The view model
        // only learns the text through onEmailChanged, onEmailPicked and submitEmail.
        var email by remember { mutableStateOf(String.empty()) }
        val navigationEvent by model.navigation.collectAsState()
        if (status == 1) {
            // Composed in the Scaffold content next to the Column rather than in place of it, so
            // the form stays in the tree while the loader shows.
            Loader(message = stringResource(R.string.please_wait))
        }
        // Keyed on navigationEvent, so each new event runs once. reset() runs before navigating,
        // and handleUiState follows the request (an event with no tag navigates nowhere).
        LaunchedEffect(navigationEvent) {
            navigationEvent?.let { event ->
                model.reset()
                handleUiState(event, navHostController)
            }
        }
        // Choosing a picked address updates the local email as well as calling onEmailPicked, so
        // the field shows the selection.
        if (isFocused) {
            EmailPicker(
                {
                    email = it
                    model.onEmailPicked(it)
                },
                { model.logException(it) }
            )
        }
        Column(
            modifier = Modifier.padding(LocalDimens.current.paddingMedium)
        ) {
            TitleSubtitle(
                title = "Add Email ID to Your Nimbus Account to continue",
                subtitle = "This will be your communication Email ID with Tradeline and Nimbus"
            )
            Spacer(modifier = Modifier.height(LocalDimens.current.paddingMedium))
            AppText(
                text = stringResource(R.string.email_id),
                modifier = Modifier.padding(bottom = LocalDimens.current.paddingSmall),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
            )
            // Each keystroke reports onEmailChanged(value, false). The submit path uses true.
            EmailField(
                onValueChange = {
                    email = it
                    model.onEmailChanged(it, false)
                },
                value = email,
                status = status,
                displayValue = emailError,
                enabled = requestEmailFocus,
            )
            // Takes the leftover height in the Column, which pushes the button below the field.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only for a valid address and while status is not 1. onClick still calls
            // onEmailChanged(email, true) either way, after submitEmail when the address is valid.
            AppButton(
                buttonData = ButtonModel(
                    text = "GET VERIFICATION CODE",
                    onClick = {
                        if (model.isEmailValid(email)) {
                            // Set only when the address is valid, just before submitEmail is
                            // called with that same email.
                            requestEmailFocus = false
                            model.submitEmail(email)
                        }
                        model.onEmailChanged(email, true)
                    }
                    ,
                    enabled = model.isEmailValid(email) && status != 1,
                    buttonType = ButtonShape.ROUNDED

                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalDimens.current.paddingLarge),
            )
        }
    }
}

/**
 * Here enabled does not lock the field. It only drives focus through setFocus, and editing is
 * blocked only while status is 1. The Done IME action frees focus, and displayValue appears as
 * supporting text under the field.
 */
@Composable
private fun EmailField(
    onValueChange: (String) -> Unit,
    value: String,
    status: Int,
    displayValue: String,
    enabled: Boolean
) {
    val focusRequester = setFocus(enabled)
    InputTextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        enabled = status != 1,
        placeholder = { Text(text = "Enter Email ID") },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions { focusRequester.freeFocus() },
        supportingText = displayValue
    )
}

/**
 * Keeps one FocusRequester across recompositions. Each time enabled changes, it requests focus
 * when true and frees it when false. The effect also runs on first composition, so with enabled
 * starting true the field asks for focus on entry. The requester is returned so the caller can
 * attach it with Modifier.focusRequester. The effect runs after that composition is applied.
 */
@Composable
private fun setFocus(enabled: Boolean): FocusRequester {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(enabled) {
        if (enabled) {
            focusRequester.requestFocus()
        } else {
            focusRequester.freeFocus()
        }
    }
    return focusRequester
}




@Composable
private fun HandleHurdles(
    model: AddEmailViewModel,
    navHostController: NavHostController
) {
    // A null initial value lets the screen compose before the hurdle flow first emits. Any later
    // non-null value passes the early return below.
    val result by model.hurdleState.collectAsState(
        initial = null
    )
    // Returns before the effect until the hurdle state holds a non-null result, so nothing happens on the null
    // initial value.
    val hurdles = result ?: return
    // Keyed on the hurdles value, so recomposing with the same result does not navigate again.
    // reset() runs before handing off to HurdleNavigator.
    LaunchedEffect(
        hurdles,
        block = {
            model.reset()
            HurdleNavigator.navigateToHurdle(
                hurdles,
                2,
                navHostController
            )
        }
    )
}
