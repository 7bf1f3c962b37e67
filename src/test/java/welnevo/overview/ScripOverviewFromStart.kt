package welnevo.overview

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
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
 * Jobs 39 and 40 from the start: a scrip tapped in the watchlist opens its details on the
 * overview tab, whose widgets show what the backend computes for it: the line chart's ranges,
 * the live quote's rows, the analysts' consensus and the price change over each period.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class ScripOverviewFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Scrolls the overview's list until a row with [text] is composed. */
    private fun scrollTo(text: String) = compose.waitFor {
        compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().indices.any { index ->
            runCatching { compose.onAllNodes(hasScrollToIndexAction())[index].performScrollToNode(hasText(text, substring = true)) }.isSuccess
        }
    }

    @Test
    fun theOverviewTabShowsTheScripsChartQuoteConsensusAndPriceChange() {
        compose.signInFromLauncher().use {
            compose.onAllNodesWithText("Watchlist", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("ELTR") }
            compose.onAllNodesWithText("ELTR", useUnmergedTree = true).onFirst().performClick()

            // The chart's ranges and the quote's rows.
            compose.waitFor { compose.shows("5Y") && compose.shows("Prev. close") && compose.shows("52W high") }
            // Further down the tab: the analysts' consensus and the change over each period.
            scrollTo("Analyst recommendations")
            compose.waitFor { compose.shows("Based on the opinions of") }
            scrollTo("Price change analysis")
            compose.waitFor { compose.shows("3M") && compose.shows("6M") }
        }
    }
}
