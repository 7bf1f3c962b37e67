/*
 * Routes the email OTP result found in the current back-stack entry's saved state to either
 * completion or continued verification.
 */
package app.emailverify.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import com.valdano.veldevia.common.util.collectAsState
import com.valdano.veldevia.common.util.putSavedStateFromOwner

@Composable
fun HandleEmailOtpResult(
    navController: NavController,
    onBackPressed: () -> Unit,
    continueEmailVerification: () -> Unit
) {
    val entry = navController.currentBackStackEntry
    val otpVerificationResult = entry?.collectAsState("email_hurdle_result", false)
    LaunchedEffect(otpVerificationResult) {
        // A missing back-stack entry or an absent result counts as not verified.
        val verified = otpVerificationResult?.value == true
        if (verified) {
            completeEmailVerification(navController, onBackPressed)
        } else {
            continueEmailVerification()
        }
    }
}

fun completeEmailVerification(
    navController: NavController,
    onBackPressed: () -> Unit
) {
    navController.putSavedStateFromOwner(
        key = "email_verification_result",
        value = true
    )
    // The result is stored before onBackPressed runs, so it is already set when navigation back
    // happens.
    onBackPressed()
}
