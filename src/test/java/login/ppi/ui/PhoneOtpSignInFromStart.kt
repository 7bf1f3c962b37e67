package login.ppi.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.deviceid.DeviceIdProvider
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import dagger.hilt.EntryPoints
import example.SoftwareKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 7 and 8 from the start: the launcher's sign-in screen takes the seeded account's phone
 * number, the OTP challenge screen takes the OTP the backend sent, and the app is signed in (its
 * session store holds the session and the user) and leaves the challenge screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class PhoneOtpSignInFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) { condition() }

    private fun hasTag(tag: String) = compose.onAllNodes(androidx.compose.ui.test.hasTestTag(tag), useUnmergedTree = true)
        .fetchSemanticsNodes().isNotEmpty()

    @Test
    fun phoneAndOtpSignIn() {
        SoftwareKeyStore.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Activity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use {
            waitFor { compose.onAllNodes(hasText("PROCEED"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(phone)
            compose.onNodeWithText("PROCEED", useUnmergedTree = true).performClick()

            // The auto-read countdown starts once the screen holds the sent OTP's token.
            waitFor { compose.onAllNodes(hasText("Auto-reading OTP", substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(Backend.state().lastOtp(phone))

            val store = EntryPoints.get(app, DeviceIdProvider.EntryPoint::class.java).getStore()
            // Signed in with the first factor: the challenge screen is left and the session and user are kept.
            waitFor { !hasTag("otp_input") && runBlocking { store.readHashedUserId() } != null }
            assertNotNull(runBlocking { store.readToken() })
        }
    }
}
