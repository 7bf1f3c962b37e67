/*
 * Registers the payment and transaction destinations in one nested navigation graph, pairing each
 * route with the full screen or bottom sheet it shows. Every destination receives the same
 * NavHostController, so screens move forward and back through that single controller. Screens that
 * need a view model obtain it from Hilt inside their own destination block. The transaction detail
 * pages read a transactionId from the route arguments, and only the funds breakup sheet declares
 * typed arguments here.
 */
package payments.navigation

import addmoney.ui.AddMoneyPage
import app.deposit.DepositTransactionDetailsPage
import app.deposit.OnboardingFeeTransactionDetailsPage
import app.navigation.route.Route.PaymentsRoute
import app.navigation.route.Route.TransactionsRoute
import app.navigation.route.addBottomSheet
import app.navigation.route.addComposable
import app.ui.util.onBackPressed
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import brisatec.ui.WithdrawalMoneyPage
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebview
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel
import fundsin.balance.model.BalanceInfoDataArgType
import mivario.alert.FundsOverviewFullScreen
import mivario.alert.FundsOverviewScreen
import transaction.intermediate.TransactionIntermediateScreen
import ui.transactionhistory.TransactionHistoryScreen
import ui.withdrawdetails.WithdrawTransactionDetailsPage

/**
 * Builds the nested payments graph under PaymentsRoute.path. Navigating to that route lands on
 * AddMoneyRoute, which is the start destination.
 */
fun NavGraphBuilder.buildPaymentsGraph(navHostController: NavHostController) {
    // The first argument is the start destination and the second is the graph's own route, so
    // AddMoneyRoute has to stay among the destinations registered below.
    navigation(PaymentsRoute.AddMoneyRoute.path, PaymentsRoute.path) {

        addComposable(navigationRoute = PaymentsRoute.FundsOverviewTabRoute) {
            // hiltViewModel scopes the view model to this destination's back stack entry, so the
            // tab screen and the full overview screen each get their own FundsOverviewViewModel
            // instance rather than sharing one.
            val viewModel = hiltViewModel<FundsOverviewViewModel>()
            FundsOverviewScreen(navHostController, viewModel)
        }

        addComposable(navigationRoute = PaymentsRoute.FundsOverviewFullRoute) {
            val viewModel = hiltViewModel<FundsOverviewViewModel>()
            FundsOverviewFullScreen(
                navHostController = navHostController,
                onBackClick = { navHostController.navigateUp() },
                viewModel = viewModel
            )
        }

        addComposable(navigationRoute = PaymentsRoute.AddMoneyRoute) {
            AddMoneyPage(
                navHostController = navHostController,
                onBackClick = { navHostController.navigateUp() },
            )
        }

        addComposable(navigationRoute = PaymentsRoute.WithdrawMoneyRoute) {
            WithdrawalMoneyPage(
                navHostController = navHostController,
                onBackClick = { navHostController.onBackPressed() },
            )
        }

        // The transaction routes are registered inside the payments graph, so they are reachable
        // only through routes nested under PaymentsRoute.path.
        addComposable(navigationRoute = TransactionsRoute.IntermediateTransactionsRoute) {
            val viewModel = hiltViewModel<TransactionIntermediateStateViewModel>()
            TransactionIntermediateScreen(navHostController, viewModel)
        }

        addComposable(navigationRoute = TransactionsRoute.CreditRoute) {
            DepositTransactionDetailsPage(
                navHostController = navHostController,
                transactionId = it.arguments?.getString("transactionId")!!
            )
        }

        addComposable(navigationRoute = TransactionsRoute.OnboardingFeeCreditRoute) {
            OnboardingFeeTransactionDetailsPage(
                navHostController = navHostController,
                transactionId = it.arguments?.getString("transactionId")!!
            )
        }

        addComposable(navigationRoute = TransactionsRoute.DebitRoute) {
            WithdrawTransactionDetailsPage(
                navHostController = navHostController,
                transactionId = it.arguments?.getString("transactionId")!!
            )
        }

        // The credit history, debit history and full history routes all render
        // TransactionHistoryScreen with the same two parameters, so nothing passed from this graph
        // tells the three apart.
        addComposable(navigationRoute = TransactionsRoute.CreditHistoryRoute) {
            TransactionHistoryScreen(
                navHostController = navHostController,
                onBackClick = { navHostController.onBackPressed() }
            )
        }

        addComposable(navigationRoute = TransactionsRoute.DebitHistoryRoute) {
            TransactionHistoryScreen(
                navHostController = navHostController,
                onBackClick = { navHostController.onBackPressed() }
            )
        }

        addComposable(navigationRoute = TransactionsRoute.TransactionsHistoryRoute) {
            TransactionHistoryScreen(
                navHostController = navHostController,
                onBackClick = { navHostController.onBackPressed() }
            )
        }

        addBottomSheet(
            arguments = listOf(
                navArgument("availableFunds") {
                    // availableFunds is parsed as a Long, so the route must carry a whole number
                    // in that slot. fundsBreakupItems is parsed by the custom NavType from
                    // BalanceInfoDataArgType rather than by a built-in type.
                    type = NavType.LongType
                },
                navArgument("fundsBreakupItems") {
                    type = BalanceInfoDataArgType.navType
                }
            ),
            navigationRoute = PaymentsRoute.FundsOverviewDetailsRoute
        ) {
            // The sheet content comes from ComposableSingletons and receives the sheet's receiver
            // scope and the back stack entry that carries the two arguments declared above.
            ComposableSingletons.fundsBreakupSheet(this, it)
        }

        addBottomSheet(
            navigationRoute = PaymentsRoute.YetToPayBottomSheetRoute
        ) {
            // This sheet and the two after it declare no arguments, and they pass the same scope
            // and entry pair.
            ComposableSingletons.yetToPaySheet(this, it)
        }

        addBottomSheet(
            navigationRoute = PaymentsRoute.YetToReceiveBottomSheetRoute
        ) {
            ComposableSingletons.yetToReceiveSheet(this, it)
        }

        addBottomSheet(
            navigationRoute = PaymentsRoute.WithdrawMoneyDetailsRoute
        ) {
            ComposableSingletons.withdrawFundsBreakupSheet(this, it)
        }

        addComposable(navigationRoute = PaymentsRoute.PaymentWebViewRoute) {
            val viewModel = hiltViewModel<PaymentWebViewModel>()
            // PaymentWebViewModel is also scoped to this entry, so it lives only as long as the
            // web view destination stays on the back stack.
            PaymentWebview(navHostController, viewModel)
        }
    }
}
