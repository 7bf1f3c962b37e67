package peldera

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel
import button.AppButton
import button.AppButtonModel
import button.ItemTag
import button.SecondaryButton
import common.ScreenHeader
import common.navigate
import app.ui.util.empty
import image.PasscodeField
import loader.Loader
import resources.R
import app.killswitch.ui.SnackBarHostWithMessage
import app.theme.LocalApeSpacing as LocalSpacing
import ape.text.ApeText
import app.theme.ApeTheme
import uistate.ClickVM

@Composable
fun PeldeRaScreen(
    navHostController: NavHostController,
    model: PeldeRaViewModel = viewModel()
) {
    // Starts from an empty string until the model emits. The route effect below treats that as no
    // route.
    val passcode = model.navigationRoute().collectAsState(String.empty())
    val state = model.passcodeFieldValue().collectAsState()
    val destinationMode = model.destination().collectAsState()
    // This one state drives the loader, the snackbar message and the button's enabled flag.
    val errorState = model.uiState().collectAsState()

    // Keyed on the model, so onScreenShown runs once per model instance while the screen stays
    // composed. resetEvents runs when the screen leaves composition or the model instance changes.
    DisposableEffect(model) {
        model.onScreenShown()
        onDispose { model.resetEvents() }
    }
    // Null means no pending destination. As with the route below, a repeat of the same destination
    // does not relaunch this effect on its own.
    LaunchedEffect(destinationMode.value) {
        destinationMode.value?.let { destination ->
            navigate(destination, model.navigationArgs(), navHostController)
            model.resetEvents()
        }
    }
    // Reruns only when the route string changes. The empty initial value and any empty route skip
    // navigation, and the same route emitted twice in a row navigates once unless the value
    // changes in between.
    LaunchedEffect(passcode.value) {
        passcode.value?.let {
            if (it.isNotEmpty()) {
                navHostController.navigate(it)
                model.resetEvents()
            }
        }
    }
    // The button below is disabled in this same state, so taps do not reach onActivateClicked
    // while Loading.
    if (errorState.value is ClickVM.Loading) {
        Loader(
            text = stringResource(
                R.string.loader_text
            )
        )
    }
    val scaffoldState = rememberScaffoldState()
    Scaffold(scaffoldState = scaffoldState, snackbarHost = {
        SnackBarHostWithMessage(hostState = it, uiState = errorState.value)
    }, content = { _ ->
        Box(Modifier.fillMaxSize()) {
            PasscodeField(
                state.value,
                state.value,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
            )
            Column(
                modifier = Modifier
                    .padding(LocalSpacing.current.screenPadding)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ScreenHeader()

                ApeText(
                    text = "Activate 2FA for your Examplo Account to use it with Wealth",
                    modifier = Modifier
                        .padding(top = 40.dp),
                    style = ApeTheme.typography.heading.copy(
                        color = ApeTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                )

                ApeText(
                    text = "As per regulations and for additional security you have to activate 2FA for Examplo account.",
                    modifier = Modifier
                        .padding(top = 24.dp),
                    style = ApeTheme.typography.body.copy(
                        color = ApeTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                )

                AppButton(
                    model = AppButtonModel(
                        label = "ACTIVATE WITH PASSCODE",
                        onClick = {
                            model.onActivateClicked()
                        },
                        enabled = errorState.value !is ClickVM.Loading,
                        buttonType = ItemTag.ROUNDED
                    ),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth()
                )

                Spacer(modifier = Modifier.padding(top = LocalSpacing.current.spacingLarge))

                SecondaryButton(label = "RESET PASSCODE", textStyle = ApeTheme.typography.button, onClick = {
                    model.onResetClicked()
                })
            }
        }
    })
}
