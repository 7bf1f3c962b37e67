package com.valdano.veldevia.holdings.list

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Assert.assertNotEquals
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
 * The portfolio home and holdings from the start: signed in from the launcher, the dashboard's Portfolio tab opens
 * the portfolio home, whose holdings page lists the account's holdings from the backend with
 * their quantity and invested amount; its card's 1D returns (none bought today) are not the total P&L.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the portfolio page lists its rows below the dashboard header and the P&L card.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class HoldingsFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The whole rupees shown right after each of [labels], read at once. */
    private fun amountsAfter(vararg labels: String): List<String> {
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        return labels.map { texts[texts.indexOf(it) + 1].replace("₹", "").substringBefore(".") }
    }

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
            // Once the card has its amounts, e.g. "+₹6,647.90" and "-168.10 (-0.16%)": the day's move since yesterday's close, not since the purchase.
            compose.waitFor { compose.shows("1D returns") && amountsAfter("PROFIT & LOSS")[0].any { it in '1'..'9' } }
            val (total, oneDay) = amountsAfter("PROFIT & LOSS", "1D returns")
            assertNotEquals(total, oneDay)
        }
    }
}
