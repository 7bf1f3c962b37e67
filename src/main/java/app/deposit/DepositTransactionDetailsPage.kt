/*
 * Deposit details entry point. It gets a Hilt view model and hands it to the shared base page with
 * retry enabled.
 */
package app.deposit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.navigation.route.Route.PaymentsRoute.AddMoneyRoute
import com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel

@Composable
fun DepositTransactionDetailsPage(
    navHostController: NavHostController,
    transactionId: String,
    model: DepositTransactionDetailsViewModel = hiltViewModel()
) {

    // Collecting the amount recomposes this page on each emission, so the retry route is rebuilt
    // with the latest amount.
    val amount = model.amountFlow.collectAsState()

    BaseDepositTransactionDetailsPage(
        navHostController = navHostController,
        transactionId = transactionId,
        retryRoute = AddMoneyRoute.withAmount(amount.value),
        allowRetry = true,
        viewModel = model,
    )
}
