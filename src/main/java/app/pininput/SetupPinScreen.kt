package app.pininput

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ixsalor.IxsaLorContext
import app.killswitch.ui.model.OrderListUiState
import app.navigation.HandleNavigationEvent
import app.navigation.HurdleNavigator
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalSpacing
import app.ui.util.empty
import com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.TopBar
import pin.validation.PinMatched
import pin.validation.PinMismatch
import resources.R
import uistate.DiscoveryState

/**
 * Set-up (or reset) of the sign-in PIN: the PIN is typed twice and saved once both entries match.
 * The PIN-set-up hurdles that follow open as the workflow asks for them.
 */
@Composable
fun SetupPinScreen(
    navHostController: NavHostController,
    ixsaLorContext: IxsaLorContext,
    model: SetupPinViewModel = hiltViewModel()
) {
    LaunchedEffect(ixsaLorContext) { model.attachIxsaLor(ixsaLorContext) }
    val onBack = {
        model.onBackClicked()
        navHostController.popBackStack()
        Unit
    }
    BackHandler(onBack = onBack)

    val pinLength by model.pinLength.collectAsState()
    val validation by model.validationState.collectAsState()
    val uiState by model.orderListState.collectAsState()
    val screenState by model.screenState.collectAsState(DiscoveryState.IDLE)

    Scaffold(topBar = { TopBar(title = stringResource(R.string.setup_pin_title), onBackPress = onBack) }) { _ ->
        Column(modifier = Modifier.padding(LocalSpacing.current.spacingXLarge)) {
            Text(text = stringResource(R.string.setup_pin_new), style = ApeTheme.typography.bodyText)
            PinInputField(maxLength = pinLength, isEnabled = true, isPassword = true, isError = false,
                onTextChange = model::onNewPinChanged)
            Text(
                modifier = Modifier.padding(top = LocalSpacing.current.spacingXLarge),
                text = stringResource(R.string.setup_pin_confirm), style = ApeTheme.typography.bodyText
            )
            PinInputField(
                maxLength = pinLength, isEnabled = true, isPassword = true,
                isError = validation is PinMismatch,
                error = when {
                    validation is PinMismatch -> stringResource(R.string.setup_pin_mismatch)
                    uiState is OrderListUiState.ErrorState -> (uiState as OrderListUiState.ErrorState).message ?: String.empty()
                    else -> String.empty()
                },
                onTextChange = model::onConfirmPinChanged
            )
            AppButton(
                modifier = Modifier.padding(top = LocalSpacing.current.spacingXLarge).fillMaxWidth(),
                buttonData = AppButtonModel(
                    text = stringResource(R.string.setup_pin_submit),
                    enabled = validation is PinMatched && screenState != DiscoveryState.PROGRESS,
                    onClick = { model.onSubmitClicked() }
                )
            )
        }
        HandleNavigationEvent(model.navigation.collectAsState(), navHostController)
        model.hurdleEvent.collectAsState().value?.let { event ->
            LaunchedEffect(event) { HurdleNavigator.navigateToHurdle(event, 1, navHostController) }
        }
    }
}
