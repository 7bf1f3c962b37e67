/*
 * Shows the position history screen: a scaffold with a back-enabled title bar over a column
 * holding the activity history list, all driven by one Hilt-provided view model.
 */
package activityhistory.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ape.titlebar.ApeTitleBarL2
import app.portfolio3.StringResources
import com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel

@Composable
fun PositionHistoryScreen(onBackPressed: () -> Unit) {
    val viewModel: PositionsHistoryViewModel = hiltViewModel()
    // Collecting both flows as state makes this composable recompose whenever either flow emits.
    viewModel.placeholderFlow.collectAsState()
    viewModel.profitLossFlow.collectAsState()
    Scaffold(topBar = { ApeTitleBarL2(onBackClick = { onBackPressed() }, title = stringResource(id = StringResources.title))
    }) {
        Column (Modifier,
            verticalArrangement = Arrangement.Top
        ){
            // The list is given the same view model instance that the screen resolved.
            ActivityHistoryListWidget(viewModel)
        }
    }
}
