/*
 * Composable that waits for the view model's passcode route and, once it is non-empty, replaces
 * the current back-stack entry with it.
 */
package app.login.passcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.valdano.veldevia.login.pin.redirector.PasscodeRedirectorViewModel

@Composable
fun PasscodeRedirector(
    navController: NavController,
    passcodeRedirectorViewModel: PasscodeRedirectorViewModel = hiltViewModel()
) {
    val passcode by passcodeRedirectorViewModel.state.collectAsState()

    if (passcode.isNotEmpty())
        // Keyed on Unit, the effect starts once while in composition, so a later non-empty value
        // doesn't navigate again.
        LaunchedEffect(Unit) {
            navController.popBackStack()
            navController.navigate(passcode)
        }
}
