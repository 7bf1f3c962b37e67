/*
 * Registers a nested preferences graph under the preferences route that starts at the account
 * preferences screen, with the charts and order preview screens as siblings. All three
 * destinations send their back action through the controller's onBackPressed extension, so they
 * share one back behaviour.
 */
package accounts.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.preview.ChartsPreferencesScreen
import app.preview.OrderPreviewScreen
import app.preview.accountPreferencesScreen
import app.ui.util.onBackPressed

fun NavGraphBuilder.addPreferencesGraph(
    navHostController: NavHostController,
) {
    // The start destination is the account preferences route registered inside this block, so
    // navigating to the preferences route lands on that screen.
    navigation(
        startDestination = Route.AccountsRoute.AccountPreferencesRoute.path,
        route = Route.AccountsRoute.PreferencesRoute.path
    ) {
        addComposable(Route.AccountsRoute.AccountPreferencesRoute) {
            accountPreferencesScreen(
                navHostController = navHostController,
                onBack = { navHostController.onBackPressed() }
            )
        }
        addComposable(Route.AccountsRoute.PreferencesRoute.ChartsPreferencesRoute) {
            ChartsPreferencesScreen(
                navHostController = navHostController,
                onBackPressed = { navHostController.onBackPressed() }
            )
        }
        // The order preview screen receives no controller, only the back callback.
        addComposable(Route.AccountsRoute.PreferencesRoute.ShowOrderPreviewRoute) {
            OrderPreviewScreen(
                onBackPressed = { navHostController.onBackPressed() }
            )
        }
    }
}
