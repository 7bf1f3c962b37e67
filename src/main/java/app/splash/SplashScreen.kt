/*
 * Draws the splash route from three view-model flows: a load state, a flag that shows the root
 * detection dialog, and a route string to navigate to. Each branch that shows content or navigates
 * first lets the system splash screen be dismissed. While no branch applies, nothing here releases
 * the system splash.
 */
package app.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen as CoreSplashScreen
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import addmoney.ui.FullScreenLoader
import app.navigation.HurdleNavigator
import app.killswitch.ui.model.OrderListUiState
import rootdetection.RootDetectionDialog
import app.theme.ApeTheme
import com.valdano.veldevia.ui.splash.SplashViewModel

@Composable
fun SplashScreen(
    navHostController: NavHostController,
    model: SplashViewModel = hiltViewModel(),
    splashScreen: CoreSplashScreen
) {
    val navigationState = model.navigationStateFlow.collectAsState()
    val splashState = model.splashStateFlow.collectAsState()
    val loggedInState = model.loggedInStateFlow.collectAsState()

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Any state other than Loading shows the full-screen loader, and the loader's trailing
        // lambda calls showPleaseWait on the model.
        if (getUiState(splashState) !is OrderListUiState.Loading) {
            splashScreen.setKeepOnScreenCondition(KeepOnFalse)
            FullScreenLoader(modifier = Modifier.padding(ApeTheme.spacing.screenPadding), uiState = getUiState(
                splashState
            )) {
                model.showPleaseWait()
            }
        }

        // The flag takes priority: while it is true, navigation is skipped even if a route is set.
        if (getFlag(loggedInState)) {
            splashScreen.setKeepOnScreenCondition(KeepOnFalse)
            RootDetectionDialog()
        } else {
            // An empty string means there is no destination yet.
            if (getText(navigationState).isNotEmpty()) {
                splashScreen.setKeepOnScreenCondition(KeepOnFalse)
                // Keyed on the route, so navigation runs once for each distinct value and not on
                // every recomposition.
                LaunchedEffect(getText(navigationState)) {
                    HurdleNavigator.navigateAndPopUpTo(
                        navHostController,
                        getText(navigationState)
                    )
                }
            }
        }
    }
}

/**
 * These helpers read State.value during composition, so the screen recomposes whenever the flows
 * emit.
 */
private fun getText(state: State<String>): String = state.value
private fun getUiState(state: State<OrderListUiState>): OrderListUiState = state.value
private fun getFlag(state: State<Boolean>): Boolean = state.value

// Lets the system splash screen be dismissed.
private object KeepOnFalse : CoreSplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = false
}
