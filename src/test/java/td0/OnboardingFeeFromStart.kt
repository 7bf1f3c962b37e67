package td0

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import kyc.openaccount.screens.openKycTab
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.waitFor

/**
 * Job 86 from the start: the seeded account part-way through opening (email verified, its
 * opening-charges payment started and not confirmed) continues from the KYC tab through the
 * account-opening checklist and gets the onboarding-fee sheet: the payment is still being
 * processed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class OnboardingFeeFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theChecklistLeadsToThePendingFeePayment() {
        compose.openKycTab("9000000003").use {
            compose.waitFor { compose.shows("CONTINUE KYC") }
            compose.onNodeWithText("Continue KYC", ignoreCase = true, useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Before you begin") && compose.shows("PAN card") }
            compose.onNodeWithText("Start KYC", ignoreCase = true, useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Your payment is being processed") }
        }
    }
}
