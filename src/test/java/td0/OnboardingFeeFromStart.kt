package td0

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.model.PVGalleTraMetaData
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendUser
import kyc.openaccount.screens.openKycTab
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.testing.openLauncher
import ui.testing.shows
import ui.testing.waitFor
import java.net.URL

/**
 * The onboarding fee from the start: the seeded account part-way through opening (email verified, its
 * opening-charges payment started and not confirmed) continues from the KYC tab through the
 * account-opening checklist and gets the onboarding-fee sheet: the payment is still being
 * processed. Its COMPLETE PAYMENT opens the fee's payment page, on the account's first-factor
 * sign-in (it has no PIN): a UPI collect request, approved by the payer, pays the fee. Back on the
 * checklist, START KYC opens the KYC kit on its page, whose steps the user completes there: the
 * account is opened. Then the opened account, still without a PIN, is led to set its
 * passcode on each start.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the payment page and its options sheet.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class OnboardingFeeFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun tap(text: String) = compose.onNodeWithText(text, ignoreCase = true, useUnmergedTree = true).performClick()

    @Test
    fun theChecklistLeadsToThePendingFeeWhichIsPaidAndTheOpenedAccountToItsPasscode() {
        val kitPage = compose.openKycTab("9000000003").use {
            compose.waitFor { compose.shows("CONTINUE KYC") }
            tap("Continue KYC")
            compose.waitFor { compose.shows("Before you begin") && compose.shows("PAN card") }
            tap("Start KYC")
            compose.waitFor { compose.shows("Your payment is being processed") }
            tap("Complete payment")
            compose.waitFor { compose.shows("New UPI ID") }
            compose.onAllNodes(hasContentDescription("selection"), useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("VERIFY") }
            compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextInput("neha@okaxis")
            tap("VERIFY")
            // The verified UPI ID is selected and the sheet closes.
            compose.waitFor { compose.onAllNodes(hasContentDescription("Close sheet"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
            tap("PAY NOW")
            compose.waitFor { compose.shows("Time left") }
            // The payer approves the request in their UPI app.
            val user = backendUser("9000000003")
            val payments = user.javaClass.getDeclaredField("payments").apply { isAccessible = true }.get(user) as List<*>
            URL("${Backend.baseUrl()}/apis/checkout/pay/${(payments.last() as Map<*, *>)["transactionId"]}/SUCCESS").readText()
            compose.waitFor { compose.shows("Account opening fee paid") }
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("PAY NOW") }
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("CONTINUE KYC") }
            tap("Continue KYC")
            compose.waitFor { compose.shows("Before you begin") }
            tap("Start KYC")
            var kit: Intent? = null
            // The kit's activity (a permission request may be started before it).
            compose.waitFor { it.onActivity { a -> kit = shadowOf(a).nextStartedActivityForResult?.intent?.takeIf { i -> i.hasExtra("meta_data") } }; kit != null }
            @Suppress("DEPRECATION")
            (kit!!.getSerializableExtra("meta_data") as PVGalleTraMetaData).intent
        }
        // The user completes the kit's steps on its page.
        listOf("PAN?value=BNKPI1234K", "ADDRESS?value=", "BANK?value=", "SIGNATURE?value=").forEach { URL("$kitPage/$it").readText() }
        repeat(2) {
            openLauncher().use { compose.waitFor { compose.shows("SET PASSCODE") } }
        }
    }
}
