package app.ipo.bid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.StateFlow

/**
 * Opens each route the screen's view model publishes, once, then lets it clear the route.
 * An empty route means there is nowhere to go.
 */
@Composable
fun NavigationHandler(navController: NavHostController, routes: StateFlow<String>, onHandled: () -> Unit) {
    val route by routes.collectAsStateWithLifecycle()
    LaunchedEffect(route) {
        if (route.isNotEmpty()) {
            navController.navigate(route)
            onHandled()
        }
    }
}
