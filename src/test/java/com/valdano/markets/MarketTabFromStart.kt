package com.valdano.markets

import androidx.compose.ui.semantics.SemanticsProperties.HorizontalScrollAxisRange
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.semantics.SemanticsProperties.VerticalScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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

/**
 * The home and the Market tab from the start: the signed-in trader's home, then the Market tab, whose Indices
 * widget shows the backend's broad indices as tiles (name, price, the constituents that rose and
 * fell) with a view-all tile to the indices page, whose ETFs widget shows its ETFs, and whose
 * market movers' view-all opens the movers page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class MarketTabFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun marketTabShowsIndicesAndEtfWidgets() {
        compose.signInFromLauncher().use {
            // The home's four tabs for a signed-in trader, its toolbar's search and
            // notifications, and the index strip above the tabs: one curated index at a time, at
            // its live price and change.
            compose.waitFor { listOf("Discover", "Market", "Watchlist", "Portfolio").all { compose.onAllNodes(hasTestTag(it)).fetchSemanticsNodes().isNotEmpty() } }
            compose.onNodeWithContentDescription("Notifications").assertExists()
            val strip = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(VerticalScrollAxisRange) and hasAnyDescendant(hasText("%", substring = true))
            // The strip's row: the index's name, price, change and percent change.
            fun stripRow() = compose.onAllNodes(strip).fetchSemanticsNodes().firstOrNull()?.children.orEmpty()
                .mapNotNull { node -> node.config.getOrNull(Text)?.single()?.text }
            compose.waitFor { (stripRow().getOrNull(1)?.replace(",", "")?.toFloatOrNull() ?: 0f) > 1000f }
            assertTrue("not an index: ${stripRow()}", stripRow()[0].startsWith("Veld"))

            compose.onAllNodesWithText("Market", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Indices") && compose.shows("Advances") && compose.shows("Veld Sensex 30") }
            // Each tile shows its index's price (thousands of rupees, not its percent change) and
            // counts the constituents that rose and fell today.
            val tile = compose.onNode(hasText("Veldex 50") and hasText("Advances")).fetchSemanticsNode().config[Text].map { it.text }
            assertTrue("no index price: $tile", tile[1].replace(",", "").toFloat() > 1000f)
            val counts = tile.subList(tile.indexOf("Advances") - 2, tile.indexOf("Advances")).map { it.toInt() }
            assertTrue("no constituents counted: $tile", counts.sum() > 0)

            // The indices' row of tiles ends with a view-all tile, which opens the indices page.
            val indices = scrolls(HorizontalScrollAxisRange) and hasAnyDescendant(hasText("Advances"))
            compose.onNode(indices).performScrollToNode(hasText("View all"))
            compose.onNode(hasText("View all") and hasAnyAncestor(indices)).performClick()
            compose.waitFor { compose.shows("BSE") && compose.shows("1 Month") }
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }

            // Further down the tab's list (above the dashboard's index strip): the ETFs, then the
            // market movers' view-all, which opens the movers page.
            compose.waitFor { compose.shows("Advances") }
            val list = compose.onAllNodes(scrolls(VerticalScrollAxisRange)).onFirst()
            list.performScrollToNode(hasText("Velda Gold ETF"))
            compose.waitFor { compose.shows("ETFs") && compose.shows("Velda Veldex 50 ETF") }
            list.performScrollToNode(hasText("View all top gainers", ignoreCase = true))
            compose.onNode(hasText("View all top gainers", ignoreCase = true)).performClick()
            compose.waitFor { compose.shows("Top losers") }
        }
    }

    private fun scrolls(axis: SemanticsPropertyKey<*>) = hasScrollAction() and SemanticsMatcher.keyIsDefined(axis)
}
