package payments.navigation

import addmoney.ui.AddMoneyPage
import app.deposit.DepositTransactionDetailsScreen
import app.deposit.OnboardingFeeTransactionDetailsPage
import app.navigation.route.AppRoute.PaymentsRoute
import app.navigation.route.AppRoute.TransactionsRoute
import app.navigation.route.addBottomSheet
import app.navigation.route.addComposable
import app.ui.util.onBackPressed
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebview
import com.valdano.veldevia.payments.sdk.client.netbanking.PaymentWebViewModel
import fundsin.balance.model.balanceInfoDataArgType
import brisatec.ui.WithdrawalMoneyPage
import mivario.alert.FundsOverviewFullScreen
import mivario.alert.FundsOverviewScreen
import transaction.intermediate.TransactionIntermediateScreen
import ui.transactionhistory.TransactionHistoryScreen
import ui.withdrawdetails.renderPage

/**
 * Builds the nested payments graph under PaymentsRoute.path. Navigating to that route lands on
 * AddMoneyRoute, which is the start destination.
 */
fun NavGraphBuilder.buildPaymentsGraph(navHostController: NavHostController) {
    navigation(PaymentsRoute.AddMoneyRoute.path, PaymentsRoute.path) {

        addComposable(route = PaymentsRoute.FundsOverviewTabRoute) {
            val viewModel = viewModel<FundsOverviewViewModel>()
            FundsOverviewScreen(navHostController, viewModel)
        }

        addComposable(route = PaymentsRoute.FundsOverviewFullRoute) {
            val viewModel = viewModel<FundsOverviewViewModel>()
            FundsOverviewFullScreen(
                navHostController = navHostController,
                onBackClick = { navHostController.navigateUp() },
                viewModel = viewModel
            )
        }

        addComposable(route = PaymentsRoute.AddMoneyRoute) {
            AddMoneyPage(
                navHostController = navHostController,
                onBackButton = { navHostController.navigateUp() },
            )
        }

        addComposable(route = PaymentsRoute.WithdrawMoneyRoute) {
            WithdrawalMoneyPage(
                navHostController = navHostController,
                onBackButtonClick = { navHostController.onBackPressed() },
            )
        }

        // The transaction routes are registered inside the payments graph, so they are reachable
        // only through routes nested under PaymentsRoute.path.
        addComposable(route = TransactionsRoute.IntermediateTransactionsRoute) {
            val viewModel = viewModel<TransactionIntermediateStateViewModel>()
            TransactionIntermediateScreen(navHostController, viewModel)
        }

        addComposable(route = TransactionsRoute.CreditRoute) {
            // The `!!` throws NullPointerException when the entry has no "transactionId" argument.
            // Every navigation to CreditRoute must supply it, under exactly this key.
            DepositTransactionDetailsScreen(
                navHostController = navHostController,
                transactionId = it.arguments?.getString("transactionId")!!
            )
        }

        // The same rule applies here: a missing "transactionId" crashes this destination on
        // composition.
        addComposable(route = TransactionsRoute.OnboardingFeeCreditRoute) {
            OnboardingFeeTransactionDetailsPage(
                navHostController = navHostController,
                transactionId = it.arguments?.getString("transactionId")!!
            )
        }

        // The same rule applies here: a missing "transactionId" crashes this destination on
        // composition.
        addComposable(route = TransactionsRoute.DebitRoute) {
            renderPage(
                navHostController = navHostController,
                transactionId = it.arguments?.getString("transactionId")!!
            )
        }

        // The credit, debit and combined history routes all render the same screen with the same
        // parameters. Nothing passed here tells them apart.
        addComposable(route = TransactionsRoute.CreditHistoryRoute) {
            TransactionHistoryScreen(
                navHostController = navHostController,
                onBackPressed = { navHostController.onBackPressed() }
            )
        }

        addComposable(route = TransactionsRoute.DebitHistoryRoute) {
            TransactionHistoryScreen(
                navHostController = navHostController,
                onBackPressed = { navHostController.onBackPressed() }
            )
        }

        addComposable(route = TransactionsRoute.TransactionsHistoryRoute) {
            TransactionHistoryScreen(
                navHostController = navHostController,
                onBackPressed = { navHostController.onBackPressed() }
            )
        }

        // The argument names must match the placeholders in FundsOverviewDetailsRoute.
        // "availableFunds" is parsed as a Long, and "fundsBreakupItems" uses the custom
        // balanceInfoDataArgType.
        addBottomSheet(
            arguments = listOf(
                navArgument("availableFunds") {
                    type = NavType.LongType
                },
                navArgument("fundsBreakupItems") {
                    type = balanceInfoDataArgType
                }
            ),
            route = PaymentsRoute.FundsOverviewDetailsRoute
        ) {
            FundsOverviewDetailsContent()
        }

        // The sheets below declare no typed arguments, so any route parameters they use keep the
        // default String type.
        addBottomSheet(
            route = PaymentsRoute.YetToPayBottomSheetRoute
        ) {
            YetToPayBottomSheet()
        }

        addBottomSheet(
            route = PaymentsRoute.YetToReceiveBottomSheetRoute
        ) {
            YetToReceiveBottomSheet()
        }

        addBottomSheet(
            route = PaymentsRoute.WithdrawMoneyDetailsRoute
        ) {
            WithdrawalDetailsContent()
        }

        addComposable(route = PaymentsRoute.PaymentWebViewRoute) {
            val viewModel = viewModel<PaymentWebViewModel>()
            PaymentWebview(navHostController, viewModel)
        }
    }
}
