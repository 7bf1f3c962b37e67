/*
 * Shows the passcode set-up prompt and moves to a new screen when the view model publishes a
 * route. Two view-model flows drive the screen: proceedFlow gives the destination route, and
 * setPasscodeFlow gives the string used for the top image. Pressing the button calls
 * onProceedClicked. Once proceedFlow holds a non-empty string, the effect keyed on that route
 * navigates to it.
 */
package setpasscode

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.pin.setpasscode.SetPasscodeViewModel
import app.theme.LocalApeSpacing as LocalSpacing
import app.theme.ApeTheme
import ape.image.RemoteImage as NetworkImage
import logo.AppLogo
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.ButtonType
import ape.text.ApeText
import resources.R

@Composable
fun SetPasscodeScreen(navHostController: NavHostController, model: SetPasscodeViewModel = hiltViewModel()) {
    // An empty route means the screen stays put. Any other value is treated as a navigation
    // destination.
    val route by model.proceedFlow.collectAsState()
    val confirmPasscode by model.setPasscodeFlow.collectAsState()
    // Because the effect is keyed on route, it runs again only when the route string changes.
    // Recomposing with the same route does not navigate a second time.
    LaunchedEffect(route) {
        if (route.isNotEmpty()) {
            navHostController.navigate(route)
        }
    }
    // The Box layers its children. The image is pinned to the top and the text column to the
    // bottom, each placed on its own.
    Box(modifier = Modifier.fillMaxSize()) {
        NetworkImage(confirmPasscode, confirmPasscode, Modifier.align(Alignment.TopCenter).fillMaxWidth())
        Column(
            modifier = Modifier
                .padding(LocalSpacing.current.spacingLarge)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppLogo()
            // The heading takes the app name from resources, so it names whatever app_name holds.
            val appName = stringResource(R.string.app_name)
            ApeText(
                text = "Set Passcode for your ExampleApp Account to use it with $appName",
                modifier = Modifier.padding(
                    start = LocalSpacing.current.spacingMedium,
                    top = 40.dp,
                    end = LocalSpacing.current.spacingMedium
                ),
                style = ApeTheme.typography.title.copy(
                    color = ApeTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
            ApeText(
                text = "As per the guidelines from the regulator and for additional security, activate 2FA to secure your account.",
                modifier = Modifier.padding(top = LocalSpacing.current.spacingSmall),
                style = ApeTheme.typography.body.copy(
                    color = ApeTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
            // The button is always enabled. A tap only tells the view model to proceed, and the
            // move to the next screen happens later through proceedFlow and the effect above.
            AppButton(buttonData = AppButtonModel(
                text = "SET PASSCODE",
                onClick = { model.onProceedClicked() },
                enabled = true,
                buttonType = ButtonType.ROUNDED
            ), modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
            )
        }
    }
}
