package veldevia.onboarding.entrypoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import c4.m_2
import com.valdano.veldevia.common.util.collectSavedStateAsState
import com.valdano.veldevia.common.util.removeSavedState
import app.kyc.result.KycSdkResult
import app.ui.util.navigateAndPopUp
import onboarding.viewmodel.EntryPointRoute
import payment.PaymentState
import payment.PaymentStatusData

@Composable
fun HandleKycRedirection(
    navController: m_2,
    entryPointRoute: EntryPointRoute,
    onCompleteNavRoute: () -> Unit,
    onStepCompleted: () -> Unit,
) {
    // With no route nothing navigates, but the listeners below still subscribe.
    entryPointRoute.getRoute()?.let { routeStr ->
        LaunchedEffect(key1 = Unit) {
            if (entryPointRoute.isClearNavStack()) {
                navController.navigateAndPopUp(navController, routeStr, false)
                onCompleteNavRoute()
                return@LaunchedEffect
            } else {
                navController.Y(routeStr)
                onCompleteNavRoute()
            }
        }
    }
    SubscribeListeners(navController = navController, onStepCompleted = { onStepCompleted() })
}

@Composable
fun SubscribeListeners(navController: m_2, onStepCompleted: () -> Unit) {
    val emailVerificationCompleted = navController.D()?.collectSavedStateAsState("email_verification_result", false)
    val paymentStatus = navController.D()?.collectSavedStateAsState("payment_state", PaymentStatusData())
    val kycStatus = navController.D()?.collectSavedStateAsState("KYC", KycSdkResult())

    // Keyed on Unit, so results are checked only once when this enters composition; a result
    // stored later is not seen until it enters again.
    LaunchedEffect(key1 = Unit) {
        // Checks run in order email, payment, KYC; at most one step advances per launch, and later
        // results stay stored.
        if (emailVerificationCompleted?.value == true) {
            // Removed before advancing so coming back here does not trigger the same step twice.
            navController.D()?.removeSavedState("email_verification_result")
            onStepCompleted() // trigger next screen
            return@LaunchedEffect
        }
        val paymentState = paymentStatus?.value?.state
        if (paymentState == PaymentState.COMPLETED) {
            navController.D()?.removeSavedState("payment_state")
            onStepCompleted() // trigger next screen
            return@LaunchedEffect
        }
        val isKycComplete =  kycStatus?.value?.isKycCompleted() == true
        if (isKycComplete) {
            navController.D()?.removeSavedState("KYC")
            onStepCompleted() // trigger next screen
            return@LaunchedEffect
        }
    }
}
