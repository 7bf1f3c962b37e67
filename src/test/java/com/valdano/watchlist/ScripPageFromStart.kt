package com.valdano.watchlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties.HorizontalScrollAxisRange
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor
import kotlin.math.abs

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
 * The scrip page from the start: the seeded account signs in at the launcher, taps a scrip in the
 * Watchlist tab and its details page shows the scrip with its BUY and SELL buttons, then goes idle;
 * its technicals, news and related tabs show their contents, and its fundamentals'
 * first report card opens the full-details page with the card's table. A peer's row on the related tab
 * and a constituent's on an index's stocks tab (loaded, then loaded again) show their first values
 * right, before a live tick replaces them.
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
            // The technicals', news' and related tabs show their contents.
            for ((tab, content) in listOf("Technicals" to "5 day", "News" to "traded at", "Related" to "Meridian Infotech")) {
                compose.onAllNodesWithText(tab).onFirst().performSemanticsAction(SemanticsActions.OnClick)
                compose.waitFor { compose.shows(content) }
            }
            compose.assertRowShowsItsChange("Meridian Infotech")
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

            // Back in the watchlist, the index Veldex 50: its stocks tab, then again after the overview.
            repeat(2) { _ -> it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() } }
            compose.waitFor { compose.shows("Arvenna Motors") }
            compose.onNode(hasScrollToNodeAction() and keyIsDefined(VerticalScrollAxisRange) and hasAnyDescendant(hasText("ELTR")))
                .performScrollToNode(hasText("Veldex 50"))
            compose.onAllNodes(hasText("Veldex 50") and hasClickAction()).onLast().performClick()
            compose.waitFor { compose.shows("Stocks") }
            for (tab in listOf("Stocks", "Overview", "Stocks")) {
                compose.onAllNodesWithText(tab).onFirst().performSemanticsAction(SemanticsActions.OnClick)
                compose.waitFor { compose.shows("Brookton Steel") == (tab == "Stocks") }
                if (tab == "Stocks") compose.assertRowShowsItsChange("Brookton Steel")
            }
        }
    }
}

/**
 * [name]'s row as a list first shows it, before a live tick: its price above its change, and its change
 * and percentage with one sign ("129.95", "-1.65 (-1.25%)"). A list asks for its rows' ticks only once
 * they have shown for 600 ms of the test's clock (BoltListLifecycleEffect), so a first read comes first.
 */
private fun ComposeTestRule.assertRowShowsItsChange(name: String) {
    val row = onAllNodes(hasText(name) and hasClickAction()).onFirst().fetchSemanticsNode().config[Text].map { it.text }
    val change = row.single { it.endsWith("%)") }
    val price = row[row.indexOf(change) - 1].toFloat()
    assertTrue("$row", change.startsWith("-") == change.contains("(-") && price > abs(change.substringBefore(" ").toFloat()))
}
