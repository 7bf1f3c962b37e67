package welnevo.overview

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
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
 * Job 46 from the start: a scrip tapped in the watchlist opens its details on the overview tab,
 * whose market depth fills from the live order book and quote: both sides' column labels over
 * their levels, and the day's low and high.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class ScripOverviewFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aScripsOverviewShowsItsLiveMarketDepth() {
        compose.signInFromLauncher().use {
            compose.waitFor { compose.shows("Portfolio") }
            compose.onAllNodesWithText("Watchlist", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("ELTR") }
            compose.onAllNodesWithText("Eltrasoft Systems").onFirst().performClick()
            // The details' order buttons animate their loading dots without end: the clock is moved by hand.
            compose.mainClock.autoAdvance = false
            // The overview's list, down to its market depth (after the chart, the quote and a divider).
            compose.waitFor { compose.mainClock.advanceTimeBy(50); compose.shows("Prev. close") }
            compose.onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .onFirst().performScrollToIndex(3)
            // Both sides' "Orders" columns (and the buy side's first label) appear once the quote is in.
            compose.waitFor {
                compose.mainClock.advanceTimeBy(50)
                compose.shows("Eltrasoft") && compose.shows("High ") && compose.shows("Low ") &&
                    compose.onAllNodesWithText("Orders", useUnmergedTree = true).fetchSemanticsNodes().size >= 3
            }
        }
    }
}
