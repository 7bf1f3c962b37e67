package login.ppi.ui

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.deviceid.DeviceIdProvider
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.enterPhoneFromLauncher
import ui.testing.shows
import ui.testing.waitFor

/**
 * Phone and OTP sign-in from the start: the launcher's sign-in screen takes the phone number of the seeded
 * account that has no PIN and is not onboarded; on the OTP challenge screen a wrong OTP (the sent
 * one with its last digit changed) shows the failure with the attempts left, and the sent OTP,
 * still valid, then signs the app in at the first factor (its session store holds the session and
 * the user) and shows the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class PhoneOtpSignInFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun phoneAndOtpSignIn() {
        val phone = "9000000002"
        compose.enterPhoneFromLauncher(phone).use {
            val otp = Backend.state().lastOtp(phone)
            compose.onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(otp.dropLast(1) + (otp.last() - '0' + 1) % 10)
            compose.waitFor { compose.shows("2 attempts left") }
            compose.onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(otp)
            compose.waitFor { compose.shows("Discover") }
            val store = EntryPoints.get(ApplicationProvider.getApplicationContext<Application>(), DeviceIdProvider.EntryPoint::class.java).getStore()
            assertNotNull(runBlocking { store.readHashedUserId() })
            assertNotNull(runBlocking { store.readToken() })
        }
    }
}
