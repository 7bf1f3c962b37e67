package app.ipo.error

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.navigation.route.addBottomSheet as addNavigationBottomSheet
import app.ipo.bid.IpoConfirmYourDetailsScreen
import app.ipo.bid.IpoVerifyVpaScreen
import app.ipo.bid.IpoSwitchCategoryBottomSheetScreen
import app.ipo.bid.selectCategoryScreen
import app.ipo.bid.selectPriceScreen
import app.ipo.data.SubscriptionNavTypes
import app.ipo.details.ApplicationDetailsScreen
import app.ipo.details.IpoApplyNavigator
import app.ipo.details.IpoOrderNavigator
import app.ipo.header.IpoBlockedUserBottomSheet
import app.ipo.home.IpoHomePage
import app.ipo.home.IpoListed
import app.ipo.home.UpcomingIpoList
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.navigation.route.deepLinksOf
import app.ui.util.empty
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel
import welnevo.fundamentals.state.ViewFullDetailsUiState
import welnevo.fundamentals.ui.ViewFullDetailsWidget

/**
 * The same view model goes to the details route and the full-details route, so the full-details
 * page shows state that the details screen filled in.
 */
fun NavGraphBuilder.addIpoGraph(navController: NavHostController,
                                viewModel: IpoViewFullDetailsViewModel) {

    // Nested IPO graph, starting at the IPO home page
    navigation(startDestination = Route.IpoRoute.IpoHomeRoute.path, route = Route.IpoRoute.path) {

        // The home page gets the deep links of the IPO root route, and it is also the graph's
        // start destination.
        addComposable(Route.IpoRoute.IpoHomeRoute, deepLinks = deepLinksOf(Route.IpoRoute)) {
            IpoHomePage(
                navController = navController,
                onCardClick = { ppRefId, source ->
                    navController.navigate(Route.IpoRoute.ObriMexRoute.withId(ppRefId, source))
                })
        }

        addNavigationBottomSheet(navigationRoute = Route.IpoRoute.SubscriptionRoute,
            arguments = listOf(navArgument("info") {
                type = SubscriptionNavTypes.subscriptionType
            })) {
            // The "info" argument is decoded through the custom subscription nav type; the sheet's
            // view model reads it from its saved state.
            IpoGraphComposables.bottomSheetLambda1(this, it)

        }

        addNavigationBottomSheet(navigationRoute = Route.IpoRoute.DebarredUserRoute) {
            IpoBlockedUserBottomSheet {
                // Closing the blocked-user sheet only pops it and does not navigate anywhere else.
                navController.navigateUp()
            }
        }

        addNavigationBottomSheet(Route.IpoRoute.ConfirmVpaRoute) {
            IpoConfirmYourDetailsScreen(navHostController = navController)
        }

        addComposable(navigationRoute = Route.IpoRoute.VerifyVpaRoute) {
            IpoVerifyVpaScreen(navHostController = navController)
        }

        addComposable(navigationRoute = Route.IpoRoute.IpoBidsRoute) {
            IpoApplyNavigator(mainNavHost = navController)
        }

        addNavigationBottomSheet(navigationRoute = Route.IpoRoute.BidsDetailsRoute) {
            // The sheet's view model reads the ppRefId from the route.
            IpoGraphComposables.bottomSheetLambda2(this, it)
        }

        addComposable(navigationRoute = Route.IpoRoute.IpoApplicationDetailsRoute) {
            ApplicationDetailsScreen(navHostController = navController)
        }

        addComposable(Route.IpoRoute.IpoOrdersRoute, deepLinks = deepLinksOf(Route.IpoRoute.IpoOrdersRoute)) {
            IpoOrderNavigator(navHostController = navController)
        }

        addNavigationBottomSheet(Route.IpoRoute.PriceTypeRoute) {
            selectPriceScreen(navController = navController)
        }

        addNavigationBottomSheet(Route.IpoRoute.SwitchCategoryRoute) {
            IpoSwitchCategoryBottomSheetScreen(navHostController = navController)
        }

        addNavigationBottomSheet(Route.IpoRoute.SelectCategoryRoute) {
            selectCategoryScreen(navHostController = navController)
        }

        composable(Route.IpoRoute.UpcomingIposRoute.path, deepLinks = deepLinksOf(Route.IpoRoute.UpcomingIposRoute)) {
            UpcomingIpoList({ navController.navigateUp() })
        }

        composable(Route.IpoRoute.ListedIposRoute.path) {
            IpoListed(onBack = { navController.navigateUp() }, openWelneVo = { stock ->
                navController.navigate(
                    Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withWatchlist(
                        stock, String.empty(), String.empty(), String.empty()
                    )
                )
            })
        }

        addComposable(Route.IpoRoute.IpoFullDetailsRoute) {
            // A null state is passed through as null. A state of any other type fails the cast and
            // throws.
            ViewFullDetailsWidget(viewFullDetailsUiState = viewModel.uiState.value as ViewFullDetailsUiState?) {
                navController.popBackStack()

            }
        }
    }

}
