/*
 * Runs onboarding navigation from a Compose screen. It navigates once to the route held in an
 * EntryPointRoute. It then checks three saved-state results on the current back stack entry, and
 * when one marks a step as finished it removes that key and calls onStepCompleted. Each effect is
 * keyed on Unit, so it runs once when the composable enters composition.
 */
package veldevia.onboarding.entrypoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import com.valdano.veldevia.common.util.collectAsState as collectSavedStateAsState
import com.valdano.veldevia.common.util.removeSavedState
import app.kyc.result.KycSdkResult
import app.ui.util.navigateAndPopUp
import onboarding.viewmodel.EntryPointRoute
import payment.PaymentState
import payment.PaymentStatusData

@Composable
fun HandleKycRedirection(
    navController: NavController,
    entryPointRoute: EntryPointRoute,
    onCompleteNavRoute: () -> Unit,
    onStepCompleted: () -> Unit,
) {
    // A null route skips navigation, but the listeners below still subscribe.
    entryPointRoute.route?.let { routeStr ->
        LaunchedEffect(key1 = Unit) {
            // When clearNavStack is true, navigateAndPopUp is used instead of navigate, and
            // onCompleteNavRoute runs after either branch.
            if (entryPointRoute.clearNavStack) {
                navController.navigateAndPopUp(navController, routeStr, false)
                onCompleteNavRoute()
                return@LaunchedEffect
            } else {
                navController.navigate(routeStr)
                onCompleteNavRoute()
            }
        }
    }
    SubscribeListeners(navController = navController, onStepCompleted = { onStepCompleted() })
}

@Composable
fun SubscribeListeners(navController: NavController, onStepCompleted: () -> Unit) {
    // Each value is null when there is no current back stack entry. The defaults are false, an
    // empty PaymentStatusData and an empty KycSdkResult.
    val emailVerificationCompleted = navController.currentBackStackEntry?.collectSavedStateAsState("email_verification_result", false)
    val paymentStatus = navController.currentBackStackEntry?.collectSavedStateAsState("payment_state", PaymentStatusData())
    val kycStatus = navController.currentBackStackEntry?.collectSavedStateAsState("KYC", KycSdkResult())

    // Checks run in the order email, payment, KYC, and only the first match is consumed, so
    // onStepCompleted fires at most once per run.
    LaunchedEffect(key1 = Unit) {
        if (emailVerificationCompleted?.value == true) {
            // Removing the key before the callback means this stored result is not seen again.
            navController.currentBackStackEntry?.removeSavedState("email_verification_result")
            onStepCompleted() // trigger next screen
            return@LaunchedEffect
        }
        // The safe cast gives null for any other type, which skips this check.
        val paymentState = (paymentStatus?.value as? PaymentStatusData)?.state
        if (paymentState == PaymentState.COMPLETED) {
            navController.currentBackStackEntry?.removeSavedState("payment_state")
            onStepCompleted() // trigger next screen
            return@LaunchedEffect
        }
        val isKycComplete =  (kycStatus?.value as? KycSdkResult)?.isKycCompleted == true
        if (isKycComplete) {
            navController.currentBackStackEntry?.removeSavedState("KYC")
            onStepCompleted() // trigger next screen
            return@LaunchedEffect
        }
    }
}
