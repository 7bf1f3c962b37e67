package com.valdano.watchlist

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import example.SoftwareKeyStore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.waitFor

/**
 * Job 47 from the start: the seeded account (with a PIN set) signs in at the launcher with phone,
 * OTP and PIN, opens the Watchlist tab and sees its watchlist's tab and the instruments the
 * backend holds in it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class WatchlistTabFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"
    private val pin = "4821"

    /** The account has set its PIN (the backend keeps its digest), as an onboarded trader has. */
    private fun accountHasPin() {
        val state = Backend.state()
        val user = state.javaClass.getDeclaredMethod("userByPhone", String::class.java)
            .apply { isAccessible = true }.invoke(state, phone)
        val digest = Class.forName("backend.Crypto").getDeclaredMethod("sha256", String::class.java)
            .apply { isAccessible = true }.invoke(null, pin)
        user.javaClass.getDeclaredField("pin").apply { isAccessible = true }.set(user, digest)
    }

    @Test
    fun theWatchlistTabListsTheAccountsWatchlist() {
        SoftwareKeyStore.install()
        accountHasPin()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Activity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use {
            compose.waitFor { compose.shows("PROCEED") }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(phone)
            compose.onNodeWithText("PROCEED", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Auto-reading OTP") }
            compose.onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(Backend.state().lastOtp(phone))
            // The second factor: the PIN challenge.
            compose.waitFor { compose.onAllNodes(hasTestTag("forgot_pin_button"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(pin)

            // Signed in at the second factor: biometric sign-in is offered, and declined.
            compose.waitFor { compose.shows("SKIP FOR NOW") }
            // Below the fold of the test screen: the button's own click action.
            compose.onNodeWithText("SKIP FOR NOW").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { compose.shows("Portfolio") }
            compose.onAllNodesWithText("Watchlist", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("My Watchlist") && compose.shows("ELTR") }
        }
    }
}
