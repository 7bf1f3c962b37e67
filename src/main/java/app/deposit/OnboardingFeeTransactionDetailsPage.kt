package app.deposit

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel

import app.ui.util.empty
import app.navigation.route.Route as NavRoutes

@Composable
fun OnboardingFeeTransactionDetailsPage(
    navHostController: NavHostController,
    transactionId: String,
    model: OnboardingFeeTransactionDetailsViewModel = hiltViewModel()
) {
    val paymentSummary = model.serializePaymentSummary()
    // The payment summary (the onboarding payment's JSON) becomes the add-money route's service
    // context. Onboarding fee payments are not retried from here (allowRetry false).
    BaseDepositTransactionDetailsPage(
        navHostController,
        transactionId,
        model,
        false,
        NavRoutes.PaymentsRoute.AddMoneyRoute.withAmount(paymentServiceContext = paymentSummary ?: String.empty()),
    )
}
