package app.ipo.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/** From the dashboard's Discover tab: its IPOs offering (only the image takes taps) opens the IPO home. */
fun ComposeTestRule.openIpoHome() {
    waitFor { shows("IPOs") }
    onNodeWithContentDescription("IPOs").performClick()
    waitFor { shows("Zephyra Biotech") }
}

/**
 * The IPO lists from the start: the IPO home's Upcoming IPOs page lists the issue yet to open, and
 * its Listed IPOs table shows the listed issue under its column heads with its shares' last price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class IpoListsFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun open(title: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
        compose.onNode(hasText(title) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun upcomingAndListedIssues() {
        compose.signInFromLauncher().use {
            compose.openIpoHome()
            open("Upcoming IPOs")
            compose.waitFor { compose.shows("Corsan Logistics") && !compose.shows("Zephyra Biotech") }
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("Zephyra Biotech") }
            open("Listed IPOs")
            compose.waitFor { compose.shows("Altima Textiles") && compose.shows("Current Gains") }
            // The LTP and Current Gains cells read the listed shares' price (none read as 0.00 and -100%).
            assertFalse(compose.shows("-100.00%"))
            assertFalse(compose.shows("DEFAULT"))
        }
    }
}
