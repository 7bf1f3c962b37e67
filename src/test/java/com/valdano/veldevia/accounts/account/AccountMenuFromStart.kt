package com.valdano.veldevia.accounts.account

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.deviceid.DeviceIdProvider
import app.resources.StringResources
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.SessionHelper
import ui.testing.shows
import ui.testing.openAccountMenu
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The account menu from the start: signed in from the launcher, the dashboard's profile icon opens the
 * account menu with the user from the backend's profile, the app's version and the Accounts
 * group's four cards; a card opens its page (Bank account the backend's bank), back returns to
 * the menu, picking Trading View in the chart preferences is written to the backend,
 * the profile's nominee row opens the backend's nominees, and a confirmed logout signs
 * the session out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class AccountMenuFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    @Test
    fun theProfileIconOpensTheMenuWhoseCardsOpenAndWhoseLogoutSignsOut() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.signInFromLauncher(phone).use { scenario ->
            val store = EntryPoints.get(app, DeviceIdProvider.EntryPoint::class.java).getStore()
            compose.openAccountMenu()
            // The menu shows the user once the profile sync has stored it.
            compose.waitFor { compose.shows("Asha Verma") && compose.shows("$phone | asha@example.com") }
            compose.waitFor { compose.shows("App version 1.0") }
            val accountCards = listOf(StringResources.funds, StringResources.bankAccount, StringResources.accountInformation, StringResources.reports)
            compose.waitFor { accountCards.all { compose.shows(app.getString(it)) } }
            compose.onNodeWithText(app.getString(StringResources.bankAccount), useUnmergedTree = true).performScrollTo().performClick()
            compose.waitFor { compose.shows("Denvale Bank") }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("Asha Verma") }

            compose.onNodeWithText(app.getString(StringResources.chartPreferences), useUnmergedTree = true).performScrollTo().performClick()
            compose.waitFor { compose.shows(app.getString(resources.StringResources.chartsPreferencesListTitle)) }
            compose.onNodeWithText("Trading View", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Default chart changed") }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("Asha Verma") }

            compose.onNodeWithText(app.getString(accounts.R.string.manage_account), useUnmergedTree = true).performScrollTo().performClick()
            compose.waitFor { compose.shows(app.getString(strings.StringResources.nomineeDetailsLabel)) }
            compose.onNodeWithText(app.getString(strings.StringResources.nomineeDetailsLabel), useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Ravi Verma") }
            compose.waitForIdle()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("Asha Verma") }

            val logout = app.getString(StringResources.logout)
            compose.onNodeWithText(logout, useUnmergedTree = true).performScrollTo().performClick()
            compose.onAllNodesWithText(logout, useUnmergedTree = true).onLast().performClick()
            compose.waitFor { runBlocking { store.loginStateFlow().first() } != SessionHelper.LOGGED_IN }
        }
    }
}
