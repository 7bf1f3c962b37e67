/*
 * Builds the nested buy/sell navigation graph: a trade screen that takes five string arguments, an
 * order status screen, and several bottom sheets. Every destination except the info sheet gets its
 * BuySellViewModel from the graph's own back stack entry, so they all share one instance and its
 * state for as long as the graph stays on the stack. The generic "bottomSheet/{type}" route reads
 * its path segment and hands it to showBottomSheet, which picks the sheet to show.
 */
package app.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.bottomsheet.apeBottomSheet
import app.navigation.route.BuySellRoute
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import orders.bottomsheets.OrderChargeDetailsBottomSheet
import orders.bottomsheets.PurchaseUnitOptionsBottomSheet
import orders.bottomsheets.showConfirmDialog
import orders.bottomsheets.showDisclosedBottomSheet
import orders.bottomsheets.OrderTypeOptionsBottomSheet
import orders.bottomsheets.TradingDisabledBottomSheet
import app.navigation.route.Route.HelpRoute
import app.support.model.ChatTopic
import orders.bottomsheets.ValidityOptionsBottomSheet

/**
 * Maps a sheet key to its composable. An unknown key throws during composition. The charge-details
 * sheet is the only one that gets no dismiss callback.
 */
@Composable
fun showBottomSheet(
    type: String,
    viewModel: BuySellViewModel,
    navController: NavHostController
) {

    // With no keys, remember keeps the same lambda across recompositions, so the sheets always get
    // the same callback. navigateUp pops only the sheet destination.
    val dismissBottomSheet: () -> Unit = remember {
        {
            navController.navigateUp()
        }
    }

    when (type) {
        "amountOrQuantity" -> PurchaseUnitOptionsBottomSheet(viewModel, dismissBottomSheet)
        "validity" -> ValidityOptionsBottomSheet(viewModel, dismissBottomSheet)
        "disclosedQty" -> showDisclosedBottomSheet(viewModel, dismissBottomSheet)
        "orderType" -> OrderTypeOptionsBottomSheet(viewModel, dismissBottomSheet)
        "orderChargeDetails" -> OrderChargeDetailsBottomSheet(viewModel)
        else -> throw IllegalArgumentException("Invalid bottom sheet type")
    }
}

fun NavGraphBuilder.buySellGraph(navController: NavHostController) {

    navigation(
        startDestination = BuySellRoute.routeTemplate,
        route = BuySellRoute.routeName
    ) {

        // All five arguments are non-nullable strings, so each name must appear in
        // BuySellRoute.routeTemplate for navigation to this route to resolve.
        composable(
            route = BuySellRoute.routeTemplate,
            arguments = listOf(
                navArgument("name") { type = NavType.StringType },
                navArgument("transactionType") { type = NavType.StringType },
                navArgument("exchange") { type = NavType.StringType },
                navArgument("ppRefId") { type = NavType.StringType },
                navArgument("instrumentId") { type = NavType.StringType }
            )
        ) {
            // The view model is scoped to the graph's entry so every destination shares it
            val parentEntry = remember(it) {
                // getBackStackEntry throws if the graph entry is not on the back stack. Keying
                // remember on the current entry runs this lookup only once per destination entry.
                navController.getBackStackEntry(BuySellRoute.routeName)
            }

            val viewModel: BuySellViewModel = hiltViewModel(
                viewModelStoreOwner = parentEntry
            )
            renderBuySellScreen(
                navController = navController,
                viewModel
            )
        }
        // Because this screen uses the same shared view model, it reads the order state that the
        // trade screen left behind rather than receiving arguments.
        composable("orderStatusScreen") {
            val parentEntry = remember(it) {
                navController.getBackStackEntry(BuySellRoute.routeName)
            }

            val viewModel: BuySellViewModel = hiltViewModel(
                viewModelStoreOwner = parentEntry
            )
            OrderStatusScreen(navController, buySellViewModel = viewModel)
        }

        apeBottomSheet("bottomSheet/confirm") {

            val parentEntry = remember(it) {
                navController.getBackStackEntry(BuySellRoute.routeName)
            }

            val viewModel: BuySellViewModel = hiltViewModel(
                viewModelStoreOwner = parentEntry
            )

            // The back action closes the confirm sheet first and then refreshes the estimate, so
            // the trade screen underneath shows updated figures.
            showConfirmDialog(
                purchaseTypeViewModel = viewModel,
                onBackPressed = {
                    navController.navigateUp()
                    viewModel.refreshEstimate()
                }
            )
        }

        apeBottomSheet("bottomSheet/info") {
            // This sheet takes no view model, so it shows nothing from the shared order state.
            BuySellInfoBottomSheet()
        }

        apeBottomSheet("bottomSheet/tradingDisabled") {

            val parentEntry = remember(it) {
                navController.getBackStackEntry(BuySellRoute.routeName)
            }

            val viewModel: BuySellViewModel = hiltViewModel(
                viewModelStoreOwner = parentEntry
            )

            // Three exits: contact support opens the help chat with the buy/sell topic,
            // dismissBottomSheet closes only the sheet, and dismiss pops up to and including the
            // trade screen.
            TradingDisabledBottomSheet(viewModel,
                onContactSupportClick = {
                    navController.navigate(
                        HelpRoute.ContactUsRoute.withScreen(ChatTopic.BUY_SELL.label)
                    )
                },
                dismissBottomSheet = {
                    navController.navigateUp()
                },
                dismiss = {
                    navController.popBackStack(BuySellRoute.routeTemplate, inclusive = true)
                }
            )
        }

        // The {type} path segment names the sheet, for example "bottomSheet/validity" shows
        // ValidityOptionsBottomSheet.
        apeBottomSheet("bottomSheet/{type}") { navBackStackEntry ->
            val parentEntry = remember(navBackStackEntry) {
                navController.getBackStackEntry(BuySellRoute.routeName)
            }

            val viewModel: BuySellViewModel = hiltViewModel(
                viewModelStoreOwner = parentEntry
            )

            val extras = navBackStackEntry.arguments
            val type = extras?.getString("type")
            // A missing type fails the same way as an unknown key in showBottomSheet.
            if (type != null) {
                showBottomSheet(type, viewModel, navController)
            } else {
                throw IllegalArgumentException("Invalid bottom sheet type")
            }
        }
    }
}
