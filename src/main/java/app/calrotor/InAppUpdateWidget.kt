/*
 * Shows the in-app update content on the current destination. The view model is scoped to the
 * parent back-stack entry. On the destination whose route equals the view model's update message,
 * the content appears only while an update is available.
 */
package app.calrotor

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import com.valdano.veldevia.viewmodel.InAppUpdateWidgetViewModel
import inappupdate.InAppUpdateContent

@Composable
fun InAppUpdateWidget(
    currentRoute: NavDestination?,
    parentEntry: NavBackStackEntry,
) {
    // Passing parentEntry scopes the view model to that entry, so destinations under it share one
    // instance.
    val viewModel: InAppUpdateWidgetViewModel = hiltViewModel(parentEntry)
    // With no current destination, nothing is drawn.
    if (currentRoute != null && isUpdateRouteActive(currentRoute = currentRoute, viewModel = viewModel)) {
        InAppUpdateContent()
    }
}

// Any other destination passes; the update destination only passes when an update is available.
@Composable
private fun isUpdateRouteActive(
    currentRoute: NavDestination,
    viewModel: InAppUpdateWidgetViewModel,
): Boolean =
    currentRoute.route != viewModel.getUpdateMessage() || currentRoute.route == viewModel.getUpdateMessage() && viewModel.isUpdateAvailable()
