package app.emailverify.ui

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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.email.verifyemail.viewmodel.AddEmailViewModel
import components.AppButton
import components.AppTopBar
import components.ButtonModel
import components.ButtonShape
import components.InputTextField
import components.TitleSubtitle
import app.theme.ApeTheme as AppTheme
import emailpicker.EmailPicker
import app.ui.util.empty
import feedback.AppSnackbarHost
import app.navigation.HurdleNavigator
import loader.Loader
import nav.defaultNavOptions
import resources.R
import routes.Routes
import snackbar.SnackbarConfig
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.theme.LocalApeSpacing as LocalDimens

@Composable
fun AddEmailScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: AddEmailViewModel = viewModel(),
    onBackPressed: () -> Unit
) {
    // Only ever set to true here, by the invalid-format callback. Once set, the email picker stays
    // composed.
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
        navHostController = navHostController,
        onBackPressed = onBackPressed,
        oninvalidEmailFormat = { focusState.value = true }
    )

}

@Composable
private fun ScreenContent(
    navHostController: NavHostController,
    model: AddEmailViewModel,
    onBackPressed: () -> Unit,
    scaffoldState: ScaffoldState,
    isFocused: Boolean
) {
    // Plain captured flag, not a state: cleared once a valid email is submitted
    var requestEmailFocus = remember { true }
    // Until g0 emits, the hint under the field is empty.
    val emailError by model.g0().collectAsState(initial = String.empty())
    val snackbarMessage by model.h0().collectAsState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppTopBar(
                title = "Nimbus Accounts",
                onBack = {
                    navHostController.navigate(
                        Routes.Help.FaqRoute.withCategory(
                            AnalyticsTransactionType.EMAIL.value,
                            FundsCategory.LOGIN.value
                        )
                    )
                },
                onAction = {
                    model.p0()
                    onBackPressed()
                }
            )
        },
        snackbarHost = {
            AppSnackbarHost(
                hostState = it,
                config = SnackbarConfig.Text(message = snackbarMessage),
                onDismiss = { model.d0() }
            )
        }
    ) { _ ->
        val status by model.f0().collectAsState(initial = 0)
        // Held in composition and mirrored to the model on every change. It resets if this
        // composition is recreated.
        var email by remember { mutableStateOf(String.empty()) }
        val navigationEvent by model.i0().collectAsState()
        // Status 1 is the in-progress state: it shows the loader and disables both the field and
        // the button.
        if (status == 1) {
            Loader(text = stringResource(R.string.please_wait))
        }
        // Keyed on navigationEvent, so each new event runs once. R() runs before navigating, and
        // an event with a null route runs R() but navigates nowhere. Non-deeplink routes fall back
        // to defaultNavOptions().
        LaunchedEffect(navigationEvent) {
            navigationEvent?.let { event ->
                model.R()
                event.route?.let { route ->
                    if (event.isDeeplink) {
                        HurdleNavigator.navigateToDeeplink(navHostController, route)
                    } else {
                        navHostController.navigate(route, event.navOptions ?: defaultNavOptions())
                    }
                }
            }
        }
        // Choosing a picked address updates the local email as well as calling r0, so the field
        // shows the selection.
        if (isFocused) {
            EmailPicker(
                {
                    email = it
                    model.r0(it)
                },
                { model.q0(it) }
            )
        }
        Column(
            modifier = Modifier.padding(LocalDimens.current.paddingMedium)
        ) {
            TitleSubtitle(
                subtitle = "Add Email ID to Your Nimbus Account to continue",
                description = "This will be your communication Email ID with Tradeline and Nimbus"
            )
            Spacer(modifier = Modifier.height(LocalDimens.current.paddingMedium))
            AppText(
                text = stringResource(R.string.email_id),
                modifier = Modifier.padding(bottom = LocalDimens.current.paddingSmall),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
            )
            // Each keystroke reports k0(value, false). The submit path uses true.
            EmailField(
                onValueChange = {
                    email = it
                    model.k0(it, false)
                },
                value = email,
                status = status,
                displayValue = emailError,
                enabled = requestEmailFocus,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only for an address o0 accepts and while status is not 1. onAction still
            // calls k0(email, true) either way, after u0 when the address is valid.
            AppButton(
                button = ButtonModel(
                    text = "GET VERIFICATION CODE",
                    onAction = {
                        if (model.o0(email)) {
                            // Set only when o0 accepts the address, just before u0 is called with
                            // that same email.
                            requestEmailFocus = false
                            model.u0(email)
                        }
                        model.k0(email, true)
                    }
                    ,
                    isEnabled = model.o0(email) && status != 1,
                    shape = ButtonShape.ROUNDED

                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalDimens.current.paddingLarge),
            )
        }
    }
}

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
        hint = displayValue
    )
}

@Composable
private fun setFocus(enabled: Boolean): FocusRequester {
    // The same FocusRequester must serve both the modifier and the effect, so it is remembered
    // across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Keyed on enabled: focus is requested on first composition while enabled is true, and is
    // released whenever it becomes false.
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
    val result by model.j0().collectAsState(
        initial = null
    )
    // Returns before the effect until j0 emits a non-null result, so nothing happens on the null
    // initial value.
    val hurdles = result ?: return
    // Keyed on the hurdles value, so recomposing with the same result does not navigate again. R()
    // runs before handing off to HurdleNavigator.
    LaunchedEffect(
        hurdles,
        block = {
            model.R()
            HurdleNavigator.navigateToHurdle(
                hurdles,
                2,
                navHostController
            )
        }
    )
}
