package app.calrotor

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.config.ApplicationStatus
import app.deviceid.DeviceIdProvider
import app.resources.StringResources
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.openAccountMenu
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The launcher's dashboard from the start: Log out in the account menu returns to login;
 * an account still opening (first factor) whose KYC is complete gets the Portfolio tab, whose
 * session check sends it on to the onboarding tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class DashboardFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun logoutReturnsToLoginAndAFirstFactorPortfolioTabOpensOnboarding() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.signInFromLauncher().use {
            compose.openAccountMenu()
            val logout = app.getString(StringResources.logout)
            compose.waitFor { compose.shows(logout) }
            compose.onNodeWithText(logout, useUnmergedTree = true).performScrollTo().performClick()
            compose.onAllNodesWithText(logout, useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("PROCEED") }
        }
        // As the onboarding workflow's sync stores it once the KYC steps are done.
        val store = EntryPoints.get(app, DeviceIdProvider.EntryPoint::class.java).getStore()
        runBlocking { store.writeUserKycStatus(ApplicationStatus.COMPLETED) }
        compose.signInFromLauncher("9000000002", pin = null).use {
            compose.waitFor { compose.shows("Open your demat account") }
        }
    }
}
