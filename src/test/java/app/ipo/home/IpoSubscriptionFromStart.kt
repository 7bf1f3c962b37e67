package app.ipo.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The IPO home, details and subscription statistics from the start: Discover's IPOs offering opens the IPO home, an open issue opens its
 * details page, and its subscription card opens the subscription statistics sheet (by category).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class IpoSubscriptionFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun discoverOpensIpoDetailsAndItsSubscriptionStatistics() {
        compose.signInFromLauncher().use {
            compose.openIpoHome()
            compose.onAllNodesWithText("Zephyra Biotech", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("x Subscribed") }
            compose.onNode(hasText("x Subscribed", substring = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { compose.shows("Qualified institutional buyer") && compose.shows("High net worth") }
        }
    }
}
