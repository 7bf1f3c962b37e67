/*
 * Shows a centred progress spinner while the order view model resolves an applied bid. It then
 * navigates to a route derived from that bid and the server time. It pops back instead when the
 * events flow emits true.
 */
package app.ipo.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ipo.summary.TimelineMapper
import com.valdano.veldevia.ipo.OrderNavigatorViewModel

@Composable
fun IpoOrderNavigator(
    navHostController: NavHostController,
) {
    val orderNavigatorViewModel = hiltViewModel<OrderNavigatorViewModel>()
    val uiState = orderNavigatorViewModel.uiState.collectAsStateWithLifecycle().value
    // Starts false, so nothing is popped until the flow emits true.
    val events = orderNavigatorViewModel.events.collectAsStateWithLifecycle(initialValue = false).value

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }

    // Runs again only when uiState changes, and a null state does nothing. NavigateOrderAction
    // first pops up to and including the orders route.
    LaunchedEffect(uiState) {
        uiState?.let { appliedBid ->
            val route = TimelineMapper.getStatusMessage(appliedBid, orderNavigatorViewModel.getServerTime())
            navHostController.navigate(
                route = route,
                builder = NavigateOrderAction
            )
        }
    }

    LaunchedEffect(events) {
        if (events) {
            navHostController.popBackStack()
        }
    }
}
