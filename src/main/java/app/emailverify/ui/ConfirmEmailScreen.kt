/*
 * Shows a screen that asks the user to confirm the email address held by the view model.
 * Verification finishes along either of two paths: the view model's verified flag turning true, or
 * a true boolean stored under the saved-state key "email_verification_result" on the current back
 * stack entry. Both paths call completeEmailVerification with the same controller and back
 * callback. The view model's uiState drives the loader, the snackbar and whether Continue is
 * enabled, while CHANGE pushes the add-email route.
 */
package app.emailverify.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.theme.LocalApeColors as LocalColors
import app.login.model.LoginFlowType
import app.login.model.LoginEntryPoint
import app.killswitch.ui.SnackBarHostWithMessage
import app.navigation.route.Route.HelpRoute
import app.navigation.route.Route.LoginRoute
import app.resources.ResourceKeys
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalSpacing
import app.ui.util.empty
import app.killswitch.ui.model.OrderListUiState
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.TopBar as AppTopBar
import login.ppi.component.ButtonType as ButtonShape
import login.ppi.component.PhonepeIconTitleSubtitle as IconTitleSubtitle
import login.ppi.ui.Loader as LoaderDialog
import com.valdano.veldevia.common.util.collectAsState as collectSavedStateAsState
import com.valdano.veldevia.login.email.verifyemail.viewmodel.ConfirmEmailViewModel

/**
 * Defaults supply a scaffold state remembered across recompositions and a Hilt-provided view
 * model, so callers normally pass only the controller and the back callback.
 */
@Composable
fun ConfirmEmailScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: ConfirmEmailViewModel = hiltViewModel(),
    onBackPress: () -> Unit
) {
    ScreenContent(
        model = model,
        navHostController = navHostController,
        onBackPress = onBackPress,
        scaffoldState = scaffoldState
    )
    // Composed alongside the content, so the saved-state result is watched for as long as this
    // screen is in composition.
    HandleAddEmailResult(
        navHostController,
        onBackPress
    )
}

// Completes the verification once the saved-state result reports success.
@Composable
fun HandleAddEmailResult(
    navHostController: NavHostController,
    onBackPress: () -> Unit,
) {
    // Result is null when there is no current back stack entry, and then the effect below never
    // completes anything; initial = false means nothing fires before a value is stored.
    val result = navHostController.currentBackStackEntry
        ?.collectSavedStateAsState(key = "email_verification_result", initial = false)
    // Keyed on the state holder rather than its value, so the effect re-runs only when result is a
    // different object; the check inside reads the value at the moment the effect launches.
    LaunchedEffect(result) {
        if (result?.value == true) {
            completeEmailVerification(
               navHostController,
                onBackPress
            )
        }
    }
}

@Composable
private fun ScreenContent(
    model: ConfirmEmailViewModel,
    navHostController: NavHostController,
    onBackPress: () -> Unit,
    scaffoldState: ScaffoldState,
) {
    val uiState by model.uiState.collectAsState()
    val verified by model.verified.collectAsState()
    // Email starts as an empty string, and the Text below still falls back to empty if the flow
    // emits null.
    val email by model.email.collectAsState(initial = String.empty())

    // Restarts whenever verified changes, but only a value of true completes the flow; going back
    // to false does nothing.
    LaunchedEffect(verified) {
        if (verified) {
            completeEmailVerification(
                navHostController,
                onBackPress
            )
        }
    }

    // The help action opens the FAQ route filtered by the email flow type and the login entry
    // point. The snackbar host receives uiState to choose its message.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppTopBar(
                title = "Acme Accounts",
                onActionClick = {
                    navHostController.navigate(
                        HelpRoute.FaqRoute.withCategory(LoginFlowType.EMAIL.value, LoginEntryPoint.LOGIN.value)
                    )
                },
onBackPress = onBackPress,
            )
        },
        snackbarHost = {
            SnackBarHostWithMessage(hostState = it, uiState = uiState)
        }
    ) { _ ->
        if (uiState is OrderListUiState.LoadingState) {
            // The loader is drawn while uiState is LoadingState. The same check disables Continue
            // below, so it cannot be tapped again to start another confirm flow during loading.
            LoaderDialog(
                message = stringResource(ResourceKeys.loadingMessage)
            )
        }
        Column(
            modifier = Modifier
                .padding(LocalSpacing.current.spacingMedium)
        ) {
            IconTitleSubtitle(
                title = "Confirm Your Acme Email ID to Continue",
                subtitle = "This will be your communication Email ID with Sampletrade and Acme",
                showIcon = false
            )
            Spacer(modifier = Modifier.height(48.dp))
            Row {
                // Weight 1f lets this label take the free width, which pushes the CHANGE link to
                // the right edge of the row.
                Text(
                    text = "Verified Email ID",
                    modifier = Modifier.weight(1f),
                    style = ApeTheme.typography.label.copy(color = LocalColors.current.textSecondary)
                )
                Text(
                    text = "CHANGE",
                    style = ApeTheme.typography.action.copy(
                        color = LocalColors.current.textLink,
                        fontWeight = FontWeight.Bold
                    ),
                    modifier = Modifier.clickable {
                        // A screen-view event is logged on each CHANGE tap, then the add-email
                        // route is pushed on top of this screen.
                        model.trackScreenView()
                        navHostController.navigate(LoginRoute.AddEmailRoute.path)
                    }
                )
            }
            Text(
                text = email ?: String.empty(),
                style = ApeTheme.typography.body.copy(color = LocalColors.current.textPrimary),
                modifier = Modifier.padding(top = ApeTheme.spacing.spacingMedium)
            )
            // The weighted spacer fills the remaining height, pinning the Continue button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // Continue only calls startConfirmFlow. Success comes back through verified, which the
            // effect above watches to complete the verification.
            AppButton(
                buttonData = AppButtonModel(
                    text = stringResource(ResourceKeys.continueButton).uppercase(),
                    onClick = {
                        model.startConfirmFlow()
                    },
                    enabled = uiState !is OrderListUiState.LoadingState,
                    buttonType = ButtonShape.ROUNDED,
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }

    }
}
