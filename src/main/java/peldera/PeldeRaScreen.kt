/*
 * Shows a prompt to turn on 2FA with a passcode, and routes the user onward based on what the view
 * model emits. Four view-model flows are collected as state. Two of them drive navigation through
 * keyed effects, one supplies the header image, and one drives the loader, the snackbar and the
 * button's enabled flag. The button starts the workflow, the secondary button asks the model to
 * reset the PIN, and each navigation ends with model.reset.
 */
package peldera

import androidx.hilt.navigation.compose.hiltViewModel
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
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.pin.peldera.PeldeRaViewModel
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.ButtonType
import login.ppi.component.SecondaryButton
import app.navigation.PinHurdleHeaderView as ScreenHeader
import app.navigation.HurdleNavigator.navigateToHurdle
import app.ui.util.empty
import ape.image.RemoteImage
import login.ppi.ui.Loader
import resources.R
import app.killswitch.ui.SnackBarHostWithMessage
import app.theme.LocalApeSpacing as LocalSpacing
import ape.text.ApeText
import app.theme.ApeTheme
import app.killswitch.ui.model.OrderListUiState

@Composable
fun PeldeRaScreen(
    navHostController: NavHostController,
    model: PeldeRaViewModel = hiltViewModel()
) {
    // The errors flow is read here as a route string, not as a message. It starts from
    // String.empty() until the model emits.
    val passcode = model.errors.collectAsState(String.empty())
    val state = model.state.collectAsState()
    val destinationMode = model.hurdleState.collectAsState()
    val errorState = model.uiState.collectAsState()

    // Keyed on the model, so the workflow callback is registered once per model instance while the
    // screen stays composed. reset runs when the screen leaves composition or the model changes.
    DisposableEffect(model) {
        model.resetWorkflow()
        onDispose { model.reset() }
    }
    // This effect restarts whenever the emitted destination changes, and a null value does
    // nothing. After handing the destination and model.stepCount to navigateToHurdle, it calls
    // model.reset, the same call the dispose step makes.
    LaunchedEffect(destinationMode.value) {
        destinationMode.value?.let { destination ->
            navigateToHurdle(destination, model.stepCount, navHostController)
            model.reset()
        }
    }
    // Only a non-empty value is passed to navigate as a route, so the starting value never
    // triggers navigation. As with the hurdle effect, reset follows right after.
    LaunchedEffect(passcode.value) {
        passcode.value?.let {
            if (it.isNotEmpty()) {
                navHostController.navigate(it)
                model.reset()
            }
        }
    }
    // The button below is disabled in this same state, so taps do not start the workflow again
    // while Loading.
    if (errorState.value is OrderListUiState.LoadingState) {
        // Loader is only composed while uiState is LoadingState, so it goes away as soon as the
        // state changes.
        Loader(
            message = stringResource(
                R.string.loader_text
            )
        )
    }
    val scaffoldState = rememberScaffoldState()
    // The snackbar host gets the current uiState, so any message shown comes from the same state
    // that drives the loader and the button.
    Scaffold(scaffoldState = scaffoldState, snackbarHost = {
        SnackBarHostWithMessage(hostState = it, uiState = errorState.value)
    }, content = { _ ->
        Box(Modifier.fillMaxSize()) {
            // Any state value that is not a String is cast to null here, so the image gets no
            // source rather than throwing.
            RemoteImage(
                state.value as? String,
                null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
            )
            // This column holds the text and both actions, anchored to the bottom of the Box. The
            // image is anchored to the top of the same Box.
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

                // A tap only asks the model to observe the workflow. Any result comes back through
                // the flows collected at the top of the screen.
                AppButton(
                    buttonData = AppButtonModel(
                        text = "ACTIVATE WITH PASSCODE",
                        onClick = {
                            model.observeWorkflow()
                        },
                        enabled = errorState.value !is OrderListUiState.LoadingState,
                        buttonType = ButtonType.ROUNDED
                    ),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth()
                )

                Spacer(modifier = Modifier.padding(top = LocalSpacing.current.spacingLarge))

                // This button stays enabled even during Loading, unlike the primary button.
                SecondaryButton(text = "RESET PASSCODE", textStyle = ApeTheme.typography.button, onClick = {
                    model.resetPin()
                })
            }
        }
    })
}
