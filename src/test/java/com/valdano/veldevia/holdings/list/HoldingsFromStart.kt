package com.valdano.veldevia.holdings.list

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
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
 * Jobs 59 and 64 from the start: signed in from the launcher, the dashboard's Portfolio tab opens
 * the portfolio home, whose holdings page lists the account's holdings from the backend with
 * their quantity and invested amount.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the portfolio page lists its rows below the dashboard header and the P&L card.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class HoldingsFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePortfolioTabListsTheAccountsHoldings() {
        compose.signInFromLauncher().use {
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Holdings") }
            compose.onAllNodesWithText("Holdings", useUnmergedTree = true).onFirst().performClick()
            // The seeded account holds 12 Eltrasoft Systems at 3,410.50 and 20 Calora Foods at 2,301.00.
            compose.waitFor { compose.shows("Eltrasoft Systems") && compose.shows("Calora Foods") }
            assertTrue(compose.shows("Qty: 12  |  Invt: 40,926.00"))
            assertTrue(compose.shows("Qty: 20  |  Invt: 46,020.00"))
        }
    }
}
