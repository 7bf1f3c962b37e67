package com.valdano.watchlist

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The watchlist tab from the start: the seeded account signs in at the launcher with phone, OTP and PIN,
 * opens the Watchlist tab and sees its watchlist's tab and the instruments the backend holds in it.
 * Then a sort picked in the watchlist's sort sheet reorders that list, and the sheet shows it
 * when opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class WatchlistTabFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theWatchlistTabListsTheAccountsWatchlistInTheSortPicked() {
        compose.signInFromLauncher().use {
            compose.waitFor { compose.shows("Portfolio") }
            compose.onAllNodesWithText("Watchlist", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("My Watchlist") && compose.shows("ELTR") && compose.shows("DENV") }
            // "Name: Z to A" in the sort sheet reorders the list: the rows shown (the list keeps
            // its scroll on a row, so not all of them) stand in the new order.
            val inOrder = { symbols: List<String> ->
                val shown = symbols.mapNotNull { symbol ->
                    compose.onAllNodesWithText(symbol, useUnmergedTree = true).fetchSemanticsNodes().singleOrNull()?.let { symbol to it.positionInRoot.y }
                }
                shown.size >= 2 && shown.sortedBy { it.second } == shown
            }
            assertTrue(inOrder(listOf("ARVN", "DENV", "ELTR")))
            compose.onNodeWithTag("watchlist_sort", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Name: Z to A") }
            compose.onNodeWithText("Name: Z to A", useUnmergedTree = true).performClick()
            compose.waitFor { !compose.shows("Name: Z to A") && inOrder(listOf("ELTR", "DENV", "ARVN")) }
            // Opened again, the sheet marks the sort in force (its row's title bold), not Custom.
            val weight = { label: String ->
                val layouts = mutableListOf<TextLayoutResult>()
                compose.onNodeWithText(label, useUnmergedTree = true)
                    .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
                layouts.single().layoutInput.style.fontWeight
            }
            compose.onNodeWithTag("watchlist_sort", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Name: Z to A") }
            assertEquals(listOf(FontWeight.Bold, FontWeight.Medium), listOf(weight("Name: Z to A"), weight("Custom")))
        }
    }
}
