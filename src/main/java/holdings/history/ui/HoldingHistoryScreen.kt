/*
 * Shows the holding history screen, a title bar whose close action calls the caller's back
 * callback above an activity history list. The Hilt-provided view model is the one source of data
 * here, and the list widget reads from it directly.
 */
package holdings.history.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ape.titlebar.ApeTitleBarPresenter
import activityhistory.ui.ActivityHistoryListWidget
import com.valdano.veldevia.holdings.history.viewmodel.HoldingHistoryViewModel
import app.portfolio3.StringResources

@Composable
fun HoldingHistoryScreen(
    onBackPressed: () -> Unit
) {
    // hiltViewModel() keeps this instance across recompositions, so the list widget below always
    // receives the same view model.
    val viewModel: HoldingHistoryViewModel = hiltViewModel()

    // Reading these flows through by delegates subscribes this composable, so a new value from
    // either flow recomposes the screen.
    val isUserLoggedIn by viewModel.isUserLoggedIn.collectAsState()
    val communicateLoader by viewModel.communicateLoader.collectAsState()

    // Navigation stays with the caller: closing the title bar only forwards to onBackPressed.
    Scaffold(
        topBar = {
            ApeTitleBarPresenter(
                title = stringResource(StringResources.HOLDING_HISTORY_TITLE),
                onCloseClick = { onBackPressed() }
            )
        }
    ) {
        Column {
            // The history view model is passed as the list's view model, so its type must fit what
            // ActivityHistoryListWidget expects.
            ActivityHistoryListWidget(activityHistoryViewModel = viewModel)
        }
    }
}
