/*
 * Connects the details widget to its Hilt view model, passing the collected state, the nav
 * controller and a callback that logs CTA clicks.
 */
package orders.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.zennovio.ordersdetails.viewmodel.ZennoVioDetailsViewModel

@Composable
fun ZennoVioDetailsScreen(navHostController: NavHostController) {
    val viewModel: ZennoVioDetailsViewModel = hiltViewModel()
    // Collection pauses when the lifecycle drops below started, and createInitialState() is shown
    // until the first value arrives.
    ZennoVioDetailsWidget(
        viewModel.detailsState.collectAsStateWithLifecycle(viewModel.createInitialState()).value,
        navHostController,
        { cta: String -> viewModel.logCtaClick(cta) }
    )
}
