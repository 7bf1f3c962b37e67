package kyc.openaccount.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Signs in the account [phone] that is not onboarded (it has no PIN, so the first factor) and
 * opens the KYC tab that the dashboard's bottom bar offers it in place of Portfolio.
 */
fun ComposeTestRule.openKycTab(phone: String): ActivityScenario<ComponentActivity> {
    val scenario = signInFromLauncher(phone, pin = null)
    waitFor { shows("Open account") }
    onNodeWithTag("Open account", useUnmergedTree = true).performClick()
    return scenario
}

/**
 * The KYC tab from the start: the seeded account that is not onboarded signs in at the launcher and
 * opens the KYC tab; its screen shows the open-account offer, as the backend's onboarding
 * workflow (nothing done yet) makes it, and its OPEN ACCOUNT starts the account opening: the
 * checklist, whose START KYC leads to the first open step, the email.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class KycTabFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theKycTabOffersToOpenTheAccountAndStartsTheOpening() {
        compose.openKycTab("9000000002").use {
            compose.waitFor { compose.shows("Open your demat account") && compose.shows("Fully online KYC") }
            compose.onNodeWithText("OPEN ACCOUNT", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Before you begin") }
            compose.onNodeWithText("Start KYC", ignoreCase = true, useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("GET VERIFICATION CODE") }
        }
    }
}
