package app.deposit

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel

import app.ui.util.empty
import routes.NavRoutes

@Composable
fun OnboardingFeeTransactionDetailsPage(
    navHostController: NavHostController,
    transactionId: String,
    model: OnboardingFeeTransactionDetailsViewModel = hiltViewModel()
) {
    val paymentSummary = model.serializePaymentSummary()
    // A null payment summary falls back to an empty amount in the add-money route. The false flag
    // goes straight to DepositTransactionDetailsPage.
    DepositTransactionDetailsPage(
        navHostController,
        transactionId,
        model,
        false,
        NavRoutes.PaymentsRoute.AddMoneyRoute.withAmount(amount = paymentSummary ?: String.empty()),
    )
}
