package login.ppi.ui

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.deviceid.DeviceIdProvider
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
import ui.testing.signInFromLauncher

/**
 * Jobs 7 and 8 from the start: the launcher's sign-in screen takes the phone number of the seeded
 * account that has no PIN and is not onboarded, the OTP challenge screen takes the OTP the backend
 * sent, and the app is signed in at the first factor (its session store holds the session and the
 * user) and shows the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class PhoneOtpSignInFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun phoneAndOtpSignIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.signInFromLauncher("9000000002", pin = null).use {
            val store = EntryPoints.get(app, DeviceIdProvider.EntryPoint::class.java).getStore()
            assertNotNull(runBlocking { store.readHashedUserId() })
            assertNotNull(runBlocking { store.readToken() })
        }
    }
}
