package com.valdano.veldevia.accounts.account

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.resources.StringResources
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.openAccountMenu
import ui.testing.enterPinWhenAsked
import ui.testing.openLinkFromOutside
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The security, help, support and about pages from the start, through the account menu: the profile's
 * security section opens the PIN change (reset with PAN), Help centre opens the support site's FAQ
 * page, Contact support its chat on the help topic, and the privacy policy opens in the app's web
 * view; the security settings page, opened by its deep link, starts the PIN change too, and a
 * ticket's deep link opens it on the help desk.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class AccountPagesFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theMenuOpensPinChangeHelpSupportAndPrivacyPages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.signInFromLauncher().use { scenario ->
            compose.openAccountMenu()
            compose.waitFor { compose.shows("Asha Verma") }

            compose.onNodeWithText(app.getString(accounts.R.string.manage_account), useUnmergedTree = true).performScrollTo().performClick()
            compose.waitFor { compose.shows(app.getString(strings.StringResources.changePasscodeLabel)) }
            compose.onNodeWithText(app.getString(strings.StringResources.changePasscodeLabel), useUnmergedTree = true).performScrollTo().performClick()
            compose.waitFor { compose.shows(app.getString(login.R.string.reset_pin_title)) }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows(app.getString(strings.StringResources.changePasscodeLabel)) }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            val pages = listOf(
                StringResources.helpCenter to "https://broker.example/support",
                StringResources.contactSupport to "https://static.broker.example/web/trade/support/sb-chatbot.html",
                StringResources.privacyPolicy to "https://www.payments.example/privacy-policy/app",
            )
            for ((card, address) in pages) {
                compose.waitFor { compose.shows("Asha Verma") }
                compose.onNodeWithText(app.getString(card), useUnmergedTree = true).performScrollTo().performClick()
                compose.waitFor { scenario.loadedUrls().any { it.startsWith(address) } }
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
        }
        // The security settings page and a support ticket are deep-link destinations (nothing in
        // the app links to them).
        openLink("accounts/security").use {
            compose.waitFor { compose.shows(app.getString(resources.StringResources.changePinLabel)) }
            compose.onNodeWithText(app.getString(resources.StringResources.changePinLabel), useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows(app.getString(login.R.string.reset_pin_title)) }
        }
        openLink("help/viewTickets?ticketId=42").use { tickets ->
            compose.waitFor { tickets.loadedUrls().contains("https://helpdesk.example/support/tickets/42") }
        }
    }

    /** Opens the link from outside: the relaunch asks for the PIN, then the dashboard opens the link. */
    private fun openLink(route: String) = openLinkFromOutside("trading.example://app/$route").also {
        compose.enterPinWhenAsked()
    }

    /** The addresses the shown web views were asked to load. */
    private fun ActivityScenario<*>.loadedUrls(): List<String> {
        val urls = mutableListOf<String>()
        onActivity { activity -> webViews(activity.window.decorView).mapNotNullTo(urls) { shadowOf(it).lastLoadedUrl } }
        return urls
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
