package com.valdano.watchlist

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
 * Job 47 from the start: the seeded account signs in at the launcher with phone, OTP and PIN,
 * opens the Watchlist tab and sees its watchlist's tab and the instruments the backend holds in it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class WatchlistTabFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theWatchlistTabListsTheAccountsWatchlist() {
        compose.signInFromLauncher().use {
            compose.waitFor { compose.shows("Portfolio") }
            compose.onAllNodesWithText("Watchlist", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("My Watchlist") && compose.shows("ELTR") }
        }
    }
}
