/*
 * Adds the notification section as a nested navigation graph whose start destination is the inbox
 * list screen.
 */
package notification.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.navigation.route.Route
import app.navigation.route.addComposable
import com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel
import inbox.ui.InboxListScreen

fun NavGraphBuilder.notificationGraph(navHostController: NavHostController) {
    navigation(
        startDestination = Route.NotificationRoute.InboxRoute.path,
        route = Route.NotificationRoute.path,
    ) {

        addComposable(Route.NotificationRoute.InboxRoute) {
            val inboxModel = hiltViewModel<InboxViewModel>()
            // The screen's callback leaves the inbox by calling navigateUp on the host controller
            // passed into the graph.
            InboxListScreen(inboxModel) {
                navHostController.navigateUp()
            }
        }

    }
}
