/*
 * Navigates to whatever route the view model publishes in redirectTarget. The effect restarts only
 * when that value changes and skips empty values, so a repeated target does not navigate again.
 */
package app.emailverify.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.util.navigateToRoute
import com.valdano.veldevia.login.email.verifyemail.viewmodel.EmailRedirectorViewModel

@Composable
fun EmailRedirectorScreen(
    navController: NavController,
    model: EmailRedirectorViewModel = hiltViewModel()
) {
    val redirectState = model.redirectTarget.collectAsState()

    LaunchedEffect(redirectState.value) {
        if (redirectState.value.isNotEmpty()) {
            navController.navigateToRoute(navController, redirectState.value)
        }
    }
}
