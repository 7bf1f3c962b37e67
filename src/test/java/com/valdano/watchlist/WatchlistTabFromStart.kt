package com.valdano.watchlist

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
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
 * Job 47 from the start: the seeded account signs in at the launcher with phone, OTP and PIN,
 * opens the Watchlist tab and sees its watchlist's tab and the instruments the backend holds in it.
 * Then job 49: a sort picked in the watchlist's sort sheet reorders that list.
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
            // Job 49: the sort sheet's "Name: Z to A" puts Eltrasoft above Denvale (the list's own order has it below).
            val above = { upper: String, lower: String ->
                val (u, l) = listOf(upper, lower).map { compose.onAllNodesWithText(it, useUnmergedTree = true).fetchSemanticsNodes() }
                u.size == 1 && l.size == 1 && u[0].positionInRoot.y < l[0].positionInRoot.y
            }
            assertTrue(above("DENV", "ELTR"))
            compose.onNodeWithTag("watchlist_sort", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Name: Z to A") }
            compose.onNodeWithText("Name: Z to A", useUnmergedTree = true).performClick()
            compose.waitFor { !compose.shows("Name: Z to A") && above("ELTR", "DENV") }
        }
    }
}
