/*
 * Registers a nested navigation graph of account screens on a NavGraphBuilder, reached by
 * Route.AccountsRoute.path and opening on the AccountRoute destination. Each destination is added
 * through addComposable with its Route object and renders one screen, which gets the shared
 * NavHostController or lambdas that call it. All screens share one back handler, and only the
 * membership details destination also registers deep links.
 */
package accounts.navigation

import account.info.ui.AccountInformationScreen
import account.screen.AccountScreen
import accounts.about.AboutAppScreen
import accounts.about.MembershipDetailsScreen
import helpscreen.helpScreen
import accounts.profile.ui.ProfileScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.navigation.route.deepLinksOf
import app.nominee.screen.NomineeDetailsScreen
import app.ui.util.onBackPressed
import bankaccounts.screen.bankAccountsScreen
import securityscreen.SecurityScreen

fun NavGraphBuilder.addAccountsGraph(
    navHostController: NavHostController
) {
    // Created once and reused by every destination, so every screen's back action goes through the
    // same onBackPressed call on the controller.
    val onBack: () -> Unit = { navHostController.onBackPressed() }
    // Navigating to the graph route opens the account screen, because startDestination has to name
    // a destination registered inside this block.
    navigation(
        startDestination = Route.AccountsRoute.AccountRoute.path,
        route = Route.AccountsRoute.path
    ) {
        addComposable(Route.AccountsRoute.AccountRoute) {
            AccountScreen(
                navHostController = navHostController,
                onBackPressed = onBack
            )
        }

        // openRoute passes whatever route the screen gives straight to navigate, so the screen
        // chooses its next destination.
        addComposable(Route.AccountsRoute.AccountProfileRoute) {
            ProfileScreen(
                navHostController = navHostController,
                openRoute = { navHostController.navigate(it) },
                onBackPressed = onBack
            )
        }

        addComposable(Route.AccountsRoute.BankAccountsRoute) {
            bankAccountsScreen(onBack)
        }
        addComposable(Route.AccountsRoute.AccountInformationRoute) {
            AccountInformationScreen(
                openRoute = { navHostController.navigate(it) },
                onBackPressed = onBack
            )
        }

        addComposable(Route.AccountsRoute.SecurityRoute) {
            // The mode passed to withMode is fixed at 0, so this callback always opens the reset
            // route with that same mode.
            SecurityScreen(openChangeIxsaLor = {
                navHostController.navigate(
                    Route.LoginRoute.ResetPinPanRoute.withMode(0)
                )
            }, onBackPressed = onBack)
        }
        addComposable(Route.AccountsRoute.AccountsHelpRoute) {
            helpScreen(
                navHostController = navHostController,
                onBackPressed = onBack
            )
        }

        addComposable(Route.AccountsRoute.AboutAppRoute) {
            AboutAppScreen(navHostController, onBackPressed = onBack)
        }
        addComposable(Route.AccountsRoute.NomineeDetailsRoute) {
            NomineeDetailsScreen(onBack)
        }

        // The deep links are built from the same route object, so a matching external link opens
        // this screen inside the accounts graph.
        addComposable(
            Route.AccountsRoute.MembershipDetailsRoute,
            deepLinks = deepLinksOf(Route.AccountsRoute.MembershipDetailsRoute)
        ) {
            MembershipDetailsScreen(onBack)
        }
    }
}
