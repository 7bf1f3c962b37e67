package app.emailverify

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendUser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.openLinkFromOutside
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Adding and confirming an e-mail from the start: the account still opening (signed in with the OTP, it has no PIN) opens
 * the e-mail link, adds an address, which the backend keeps unverified, and opening the link
 * again confirms it, on the session that a relaunch renewed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class EmailLinkFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openLink() = openLinkFromOutside("trading.example://app/login/redirect-email")

    private fun emailVerified() = backendUser("9000000002").let { user ->
        user.javaClass.getDeclaredField("emailVerified").apply { isAccessible = true }.getBoolean(user)
    }

    @Test
    fun anEmailAddedThroughTheLinkIsConfirmed() {
        compose.signInFromLauncher("9000000002", pin = null).close()
        openLink().use {
            compose.waitFor { compose.shows("GET VERIFICATION CODE") }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("kiran.rao@example.net")
            compose.onNodeWithText("GET VERIFICATION CODE", useUnmergedTree = true).performClick()
            // Saved, not yet verified: the step closes on the dashboard, still signed in.
            compose.waitFor { compose.shows("Discover") && !compose.shows("GET VERIFICATION CODE") }
        }
        openLink().use {
            compose.waitFor { compose.shows("Confirm Your Acme Email ID") && compose.shows("kiran.rao@example.net") }
            compose.onNodeWithText("CONTINUE", useUnmergedTree = true).performClick()
            // Confirmed: the account opening goes on to its next step.
            compose.waitFor { emailVerified() && compose.shows("Account opening charges") }
        }
    }
}
