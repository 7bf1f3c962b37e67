/*
 * Hosts the login flow: it attaches the shared hurdle view model once, shows the phone-number page
 * while the view model reports the page ready, and turns each navigation event from the view model
 * into a navigation call.
 */
package login.ppi.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import app.navigation.handleUiState
import hurdle.workflow.HurdleRequestOptions
import com.valdano.veldevia.login.ppi.ui.PPIPhoneNumberScreen
@Composable
fun LoginScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: LoginViewModel = hiltViewModel(),
    sharedViewModel: SharedHurdleViewModel,
    onBackClick: () -> Unit,
) {
    LaunchedEffect(key1 = Unit, block = {
        model.attachSharedViewModel(sharedViewModel)
    })

    val displayProgress: Boolean by model.pageReadyFlow.collectAsState()

    // While the flag is false nothing is drawn here, so the page stays blank until the view model
    // sets it.
    if (displayProgress) {
        PPIPhoneNumberScreen(navHostController, scaffoldState, model, onBackClick)
    }

    // Hurdle redirection
    val hurdleRequestOptions: HurdleRequestOptions? by model.navigationEvent.collectAsState(
        initial = null
    )

    // The effect restarts only when a new non-equal options value arrives; the initial null and
    // any null emission are skipped, and an emission equal to the last one does not navigate
    // again.
    LaunchedEffect(key1 = hurdleRequestOptions, block = {
        hurdleRequestOptions?.let {
            handleUiState(it, navHostController)
        }
    })
}
