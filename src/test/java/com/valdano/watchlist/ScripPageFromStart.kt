package com.valdano.watchlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties.HorizontalScrollAxisRange
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
 * From the dashboard: the Watchlist tab's Eltrasoft Systems row, scrolled into the list's view (the
 * small test screen leaves it below the fold), opens the scrip's details.
 */
fun ComposeTestRule.openWatchlistScrip() {
    waitFor { shows("Portfolio") }
    onAllNodesWithText("Watchlist", useUnmergedTree = true).onLast().performClick()
    waitFor { shows("ELTR") }
    onAllNodesWithText("Eltrasoft Systems").onFirst().performScrollTo().performClick()
}

/**
 * Jobs 39/40 from the start: the seeded account signs in at the launcher, taps a scrip in the
 * Watchlist tab and its details page shows the scrip with its BUY and SELL buttons, then goes idle;
 * its technicals, news and related tabs show their contents (jobs 41-43), and its fundamentals'
 * first report card opens the full-details page with the card's table.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class ScripPageFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aWatchlistScripOpensItsDetailsPage() {
        compose.signInFromLauncher().use {
            compose.openWatchlistScrip()
            compose.waitFor { compose.shows("Eltrasoft Systems") && compose.shows("BUY") && compose.shows("SELL") }
            // The page settles: no hidden button keeps animating its loading dots.
            compose.waitForIdle()
            // Jobs 41-43: the technicals', news' and related tabs show their contents.
            for ((tab, content) in listOf("Technicals" to "5 day", "News" to "traded at", "Related" to "Meridian Infotech")) {
                compose.onAllNodesWithText(tab).onFirst().performSemanticsAction(SemanticsActions.OnClick)
                compose.waitFor { compose.shows(content) }
            }
            // The fundamentals tab's report card hands its full table to the full-details page.
            compose.onAllNodesWithText("Fundamentals").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { compose.shows("Key stats") }
            compose.waitForIdle()
            // The tab's list, down the pager's page.
            val pager = hasScrollToNodeAction() and keyIsDefined(HorizontalScrollAxisRange)
            compose.onNode(hasScrollToNodeAction() and keyIsDefined(VerticalScrollAxisRange) and hasAnyAncestor(pager))
                .performScrollToNode(hasText("View full details"))
            compose.onAllNodesWithText("View full details").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            compose.waitFor { compose.onAllNodes(hasTestTag("full_details_table")).fetchSemanticsNodes().isNotEmpty() && compose.shows("Period") }
        }
    }
}
