package com.valdano.veldevia.accounts.account

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.deviceid.DeviceIdProvider
import app.network7.HostSettings
import app.resources.StringResources
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import dagger.hilt.EntryPoints
import example.SoftwareKeyStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.SessionHelper

/**
 * Job 87 from the start: signed in from the launcher, the dashboard's profile icon opens the
 * account menu with the user from the backend's profile; a card opens its page, back returns to
 * the menu, and a confirmed logout signs the session out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class AccountMenuFromStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000) { condition() }

    private fun shows(text: String) =
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theProfileIconOpensTheMenuWhoseCardsOpenAndWhoseLogoutSignsOut() {
        SoftwareKeyStore.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = EntryPoints.get(app, DeviceIdProvider.EntryPoint::class.java).getStore()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<ComponentActivity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use { scenario ->
            waitFor { shows("PROCEED") }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(phone)
            compose.onNodeWithText("PROCEED", useUnmergedTree = true).performClick()
            waitFor { compose.onAllNodes(hasTestTag("otp_input"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() && Backend.state().lastOtp(phone) != null }
            // The OTP screen keeps the send's answer once the main looper has run it: typed before,
            // the OTP has nothing to be verified against.
            repeat(10) { Thread.sleep(100); compose.waitForIdle() }
            compose.onNodeWithTag("otp_input", useUnmergedTree = true).performTextInput(Backend.state().lastOtp(phone))

            // The dashboard: its toolbar's first control (top left) is the profile icon.
            waitFor { shows("Discover") }
            val profileIcon = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
                .minWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            compose.runOnIdle { profileIcon.config[SemanticsActions.OnClick].action!!.invoke() }
            // The menu shows the user once the profile sync has stored it.
            waitFor { shows("Asha Verma") && shows("$phone | asha@example.com") }

            compose.onNodeWithText(app.getString(StringResources.chartPreferences), useUnmergedTree = true).performScrollTo().performClick()
            waitFor { shows(app.getString(resources.StringResources.chartsPreferencesListTitle)) }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor { shows("Asha Verma") }

            val logout = app.getString(StringResources.logout)
            compose.onNodeWithText(logout, useUnmergedTree = true).performScrollTo().performClick()
            compose.onAllNodesWithText(logout, useUnmergedTree = true).onLast().performClick()
            waitFor { runBlocking { store.loginStateFlow().first() } != SessionHelper.LOGGED_IN }
        }
    }

    companion object {
        /** Before the Application starts: it reads the API host when it starts. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty(HostSettings.HOST_PROPERTY, "127.0.0.1:" + Backend.start(0))
        }
    }
}
