package app.ipo.error

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.bottomsheet.addNavigationBottomSheet
import app.ipo.bid.IpoConfirmYourDetailsScreen
import app.ipo.bid.ipoVerifyVpaScreen
import app.ipo.bid.screen
import app.ipo.bid.selectCategoryScreen
import app.ipo.bid.selectPriceScreen
import app.ipo.data.SubscriptionNavTypes
import app.ipo.details.ApplicationDetailsScreen
import app.ipo.details.ApplyNavHost
import app.ipo.details.OrderNavHost
import app.ipo.details3.ObriMexContent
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
                                ipoViewFullDetailsViewModel: IpoViewFullDetailsViewModel) {

    // Nested IPO graph, starting at the IPO home page
    navigation(startDestination = Route.IpoRoute.IpoHomeRoute.route, route = Route.IpoRoute.route) {

        // The home page gets the deep links of the IPO root route, and it is also the graph's
        // start destination.
        addComposable(Route.IpoRoute.IpoHomeRoute, deepLinks = Route.IpoRoute.deepLinksOf()) {
            IpoHomePage(
                navController = navController,
                onCardClick = { ppRefId, source ->
                    navController.navigate(Route.IpoRoute.ObriMexRoute.withId(ppRefId, source))
                })
        }

        addNavigationBottomSheet(route = Route.IpoRoute.SubscriptionRoute,
            arguments = listOf(navArgument("info") {
                type = SubscriptionNavTypes.subscriptionType
            })) {
            // Navigating here without an "info" argument makes the !! throw. The value is decoded
            // through the custom subscription nav type.
            SubscriptionDetailsScreen(info = it.arguments?.getParcelable("info")!!)

        }

        addNavigationBottomSheet(route = Route.IpoRoute.DebarredUserRoute) {
            IpoBlockedUserBottomSheet {
                // Closing the blocked-user sheet only pops it and does not navigate anywhere else.
                navController.navigateUp()
            }
        }

        addNavigationBottomSheet(Route.IpoRoute.ConfirmVpaRoute) {
            IpoConfirmYourDetailsScreen(navController = navController)
        }

        addComposable(route = Route.IpoRoute.VerifyVpaRoute) {
            ipoVerifyVpaScreen(navController = navController)
        }

        addComposable(route = Route.IpoRoute.IpoBidsRoute) {
            ApplyNavHost(navController = navController)
        }

        addNavigationBottomSheet(route = Route.IpoRoute.BidsDetailsRoute) {
            // Both "details" and the bid-details id must be in the arguments. If either is
            // missing, the !! throws.
            BidsNavHost(bidsDetailsNavController = it.arguments?.getParcelable("details")!!,
                bidsDetailsById = it.arguments?.getString(KEY_BID_DETAILS_ID)!!)
        }

        addComposable(route = Route.IpoRoute.IpoApplicationDetailsRoute) {
            ApplicationDetailsScreen(navController = navController)
        }

        addComposable(Route.IpoRoute.IpoOrdersRoute, deepLinks = Route.IpoRoute.IpoOrdersRoute.deepLinksOf()) {
            OrderNavHost(navController = navController)
        }

        addNavigationBottomSheet(Route.IpoRoute.PriceTypeRoute) {
            selectPriceScreen(navController = navController)
        }

        addNavigationBottomSheet(Route.IpoRoute.SwitchCategoryRoute) {
            screen(navController = navController)
        }

        addNavigationBottomSheet(Route.IpoRoute.SelectCategoryRoute) {
            selectCategoryScreen(navController = navController)
        }

        composable(Route.IpoRoute.UpcomingIposRoute.route, deepLinks = Route.IpoRoute.UpcomingIposRoute.deepLinksOf()) {
            UpcomingIpoList({ navController.navigateUp() })
        }

        composable(Route.IpoRoute.ListedIposRoute.route) {
            IpoListed(onBackClick = { navController.navigateUp() }, onExchangeChipClick = { stock ->
                navController.navigate(
                    Route.HomepageRoute.ScripRoute.EvbeRiaRoute.withWatchlist(
                        stock, String.empty(), String.empty(), String.empty()
                    )
                )
            })
        }

        // Both arguments default to empty strings, so a deep link or navigate call without them
        // still opens the screen instead of failing on a missing argument.
        addComposable(Route.IpoRoute.ObriMexRoute, arguments = listOf(navArgument("ppRefId") {
            type = NavType.StringType
            defaultValue = ""
        }, navArgument("source") {
            type = NavType.StringType
            defaultValue = ""
        }), deepLinks = Route.IpoRoute.ObriMexRoute.deepLinksOf()) {
            ObriMexContent(navController = navController,
                ipoViewFullDetailsViewModel = ipoViewFullDetailsViewModel)
        }

        addComposable(Route.IpoRoute.IpoFullDetailsRoute) {
            // A null state is passed through as null. A state of any other type fails the cast and
            // throws.
            ViewFullDetailsWidget(viewFullDetailsUiState = ipoViewFullDetailsViewModel.uiState.value as ViewFullDetailsUiState?) {
                navController.popBackStack()

            }
        }
    }

}
