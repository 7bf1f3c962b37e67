package login.ppi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import app.navigation.HurdleUiUtil
import hurdle.workflow.HurdleRequestOptions

@Composable
fun LoginScreen(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: LoginViewModel = viewModel(),
    sharedViewModel: SharedHurdleViewModel,
    onBackClick: () -> Unit,
) {
    // Keyed on Unit, so the shared hurdle view model is attached once per entry into composition,
    // not on each recomposition.
    LaunchedEffect(key1 = Unit, block = {
        model.attachSharedViewModel(sharedViewModel)
    })

    val displayProgress: Boolean by model.progressStateFlow.collectAsState()

    // PhoneNumberScreen is composed only while the progress flow holds true.
    if (displayProgress) {
        PhoneNumberScreen(navHostController, scaffoldState, model, onBackClick)
    }

    // Hurdle redirection
    val hurdleRequestOptions: HurdleRequestOptions? by model.dontHaveAccountFlow.collectAsState(
        initial = null
    )

    // Reruns only when the options change. The null initial value triggers no navigation, and an
    // equal value emitted again does not rerun.
    LaunchedEffect(key1 = hurdleRequestOptions, block = {
        hurdleRequestOptions?.let {
            HurdleUiUtil.handleUiState(it, navHostController)
        }
    })
}
