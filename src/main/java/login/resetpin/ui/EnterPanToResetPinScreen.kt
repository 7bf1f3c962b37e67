/*
 * Builds a Compose screen where the user types a PAN and picks a date of birth before proceeding
 * with a PIN reset. Each keystroke goes to onPanChanged, a picked date goes to setDateOfBirth, and
 * the button calls onProceedClicked. The view model answers through three flows: panInput drives
 * the snackbar and loading look, dobStateFlow carries the validation result, and errorFlow carries
 * a route to navigate to. Both back paths go through resetAndClose, and the view model is reset
 * again when the screen leaves composition.
 */
package login.resetpin.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import com.valdano.veldevia.login.resetpin.viewmodel.EnterPanToResetViewModel
import datepicker.DatePicker
import ape.inputfields.ApeAlphanumericInputField as ApeAlphanumericInputFieldWithText
import keyboard.hideKeyboard
import login.R
import validation.ValidationResult as PanInputState
import app.watchlist.addnewtail.SecureScreen
import app.killswitch.ui.SnackBarHostWithMessage
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2 as ApeTitleBar
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.empty
import app.ui.util.toUpperCaseDefault
import app.ape.button.AldaNorFWPrimaryLarge

@Composable
fun EnterPanToResetPinScreen(
    navHostController: NavHostController,
    screenType: Int,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: EnterPanToResetViewModel = hiltViewModel(),
    onCloseClick: () -> Unit,
) {
    // Keyed on model, so reset runs when the screen leaves composition or a different view model
    // instance is supplied.
    DisposableEffect(model) {
        onDispose { model.reset() }
    }
    SecureScreen()
    val context = LocalContext.current
    // This state feeds both the snackbar host and MainContent, where it sets the dimmed look and
    // the button flags.
    val uiState by model.panInput.collectAsState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ApeTitleBar(
                title = stringResource(id = R.string.reset_pin_title),
                onBackClick = {
                    resetAndClose(model, onCloseClick)
                },
            )
        },
        snackbarHost = {
            SnackBarHostWithMessage(
                hostState = it,
                uiState = uiState,
            )
        },
    ) { _ ->
        val dobStateFlowValue by model.dobStateFlow.collectAsState(initial = PanInputState.Empty())
        // collectAsState without an initial value needs a StateFlow, so this starts from the
        // flow's current value.
        val errorFlowValue by model.errorFlow.collectAsState()

        // Routes the system back gesture through the same reset-then-close path as the title bar.
        BackHandler {
            resetAndClose(model, onCloseClick)
        }

        // A non-empty value is the route to open next
        if (errorFlowValue.isNotEmpty()) {
            // Keyed on Unit, so navigation fires once each time this branch enters composition; if
            // the route changes directly from one non-empty value to another, no second navigate
            // happens.
            LaunchedEffect(Unit) {
                navHostController.navigate(errorFlowValue)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ApeTheme.spacing.small,
                    top = ApeTheme.spacing.small,
                    end = ApeTheme.spacing.small,
                    bottom = ApeTheme.spacing.extraLarge,
                )
        ) {
            MainContent(
                viewModel = model,
                uiState = uiState,
                panInputState = dobStateFlowValue
            )
        }
    }
}

@Composable
fun MainContent(
    viewModel: EnterPanToResetViewModel,
    uiState: OrderListUiState,
    panInputState: PanInputState,
) {
    // While loading, the whole form is drawn at half opacity.
    val isLoading = uiState is OrderListUiState.LoadingState
    Column(
        modifier = Modifier.alpha(if (isLoading) 0.5f else 1.0f),
    ) {
        val context = LocalContext.current
        val localFocusManager = LocalFocusManager.current
        // This is null unless the state is Invalid, so the check below treats any other state as
        // having no message.
        val panInput = (panInputState as? PanInputState.Invalid)
        // Plain remember keeps the typed text across recompositions but not across a configuration
        // change.
        var panText by remember {
            mutableStateOf<String>(String.empty())
        }
        // Set to true by the first date selection and never set back to false in this code.
        var panValidState by remember {
            mutableStateOf<Boolean>(false)
        }
        ApeText(
            text = stringResource(
                id = R.string.reset_pin_heading,
                stringResource(id = R.string.reset_pin_heading_arg)
            ),
            style = ApeTheme.typography.titleLarge,
        )
        ApeText(
            text = stringResource(id = R.string.pan_label),
            modifier = Modifier.padding(top = ApeTheme.spacing.small),
            style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textSecondary),
        )
        // Example: an 11th character fails the length check, so the text keeps its 10 characters,
        // but the keyboard check below still runs.
        ApeAlphanumericInputFieldWithText(
            modifier = Modifier.padding(top = ApeTheme.spacing.large),
            value = panText,
            label = "eg: ABCDE1234Z",
            onValueChange = {
                if (it.length <= 10) {
                    // The stored text is uppercased and trimmed, but the length check above used
                    // the raw input, spaces included.
                    panText = it.toUpperCaseDefault().trim()
                    viewModel.onPanChanged(panText)
                }
                // Hide the keyboard once a full PAN is typed and no error is reported for it
                if (it.length >= 10) {
                    // panInput comes from the composition that built this lambda, so it is the
                    // validation result from before this keystroke was sent to the view model.
                    if (panInput?.message.isNullOrEmpty()) {
                        hideKeyboard(localFocusManager, true)
                    }
                }
            },
            singleLine = true,
        )
        // An error line appears only when the state is Invalid and carries a non-null message.
        panInput?.message?.let {
            ApeText(text = it, style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.error))
        }
        ApeText(
            text = stringResource(id = R.string.dob_label),
            modifier = Modifier.padding(top = ApeTheme.spacing.small),
            style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textSecondary),
        )
        // The picker is always given an empty date, and the chosen date is kept only in the view
        // model plus the panValidState flag.
        DatePicker(
            modifier = Modifier.padding(top = ApeTheme.spacing.large),
            date = String.empty(),
            context = context,
            onDateSelected = { year, month, day ->
                viewModel.setDateOfBirth(year, month, day)
                panValidState = true
            },
            dateFormat = "dd-MM-yyyy",
            isEditable = true,
            hint = "DD-MM-YYYY",
        )
        ApeText(
            text = stringResource(id = R.string.dob_note),
            modifier = Modifier.padding(top = ApeTheme.spacing.large),
            style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.textTertiary),
        )
        // The weighted spacer takes the leftover height in the column, which puts the button below
        // it.
        Spacer(modifier = Modifier.weight(1.0f))
        // The first flag needs both a Valid result and a picked date; the second is true while
        // loading or after a success state.
        AldaNorFWPrimaryLarge(
            Modifier.padding(top = ApeTheme.spacing.extraLarge),
            ButtonStateHolder(
                panInputState is PanInputState.Valid && panValidState,
                isLoading || uiState is OrderListUiState.SuccessState
            ),
            stringResource(id = R.string.proceed).uppercase(),
            ButtonStyle.BRAND_PRIMARY,
        ) {
            viewModel.onProceedClicked()
        }
    }
}

/**
 * Called by both the title bar back and the system back; the view model is told before the
 * caller's close action runs.
 */
fun resetAndClose(viewModel: EnterPanToResetViewModel, delegateOnClose: () -> Unit) {
    viewModel.onBackClicked()
    delegateOnClose()
}
