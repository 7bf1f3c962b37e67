/*
 * Registers a nested help navigation graph under the help route that opens on the FAQ screen.
 * Every destination receives the shared NavHostController. Back handling differs by screen: some
 * use the caller's handler when one is given, and others use the controller directly.
 */
package accounts.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.ui.util.onBackPressed
import help.contactUsScreen
import help.faqScreen
import helpscreen.helpScreen
import help.viewTicketsScreen

fun NavGraphBuilder.addHelpGraph(
    navHostController: NavHostController,
    onBack: (() -> Unit)? = null
) {
    // Uses the caller's back handler when given, otherwise navigates up.
    val backIfNoDefinedBack = { if (onBack != null) onBack() else navHostController.navigateUp() }
    navigation(
        startDestination = Route.HelpRoute.FaqRoute.path,
        route = Route.HelpRoute.path
    ) {
        // This destination sits inside the help graph even though its route belongs to accounts.
        // Its back action ignores onBack and always goes through the controller's onBackPressed
        // extension.
        addComposable(Route.AccountsRoute.AccountsHelpRoute) {
            helpScreen(navHostController = navHostController, onBackPressed = { navHostController.onBackPressed() })
        }
        // FAQ and contact-us both defer to backIfNoDefinedBack, so a caller-supplied onBack
        // replaces navigateUp for these two screens only.
        addComposable(Route.HelpRoute.FaqRoute) {
            faqScreen(navHostController = navHostController, onBack = { backIfNoDefinedBack() })
        }
        addComposable(Route.HelpRoute.ContactUsRoute) {
            contactUsScreen(navHostController = navHostController, onBack = { backIfNoDefinedBack() })
        }
        addComposable(Route.HelpRoute.ViewTicketsRoute) {
            viewTicketsScreen(navHostController = navHostController)
        }
    }
}
