package com.valdano.veldevia.holdings.exit

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendBuysAtMarket
import com.valdano.veldevia.positions.exit.backendUser
import com.valdano.veldevia.positions.exit.wholeRupees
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
 * Holdings exit and holding history from the start (one test: each start of the Application is a JVM of its own):
 * signed in from the launcher, with 3 more Eltrasoft Systems bought for delivery today, a tap on the
 * holding on the Portfolio tab's holdings page opens its exit sheet (the holdings-details route),
 * whose menu opens the holding's history with today's buy at its price and whose exit button opens
 * the order form, which sells the holding.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the portfolio page lists its rows below the dashboard header and the P&L card.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class HoldingsExitFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun sheetShows() = compose.shows("Detailed activity history")

    /** Whether the backend's account still holds Eltrasoft. */
    private fun holdsEltrasoft(): Boolean {
        val user = backendUser("9000000001")
        return "ELTR-NSE" in user.javaClass.getDeclaredField("holdings").apply { isAccessible = true }.get(user) as Map<*, *>
    }

    /** Opens the sheet of the account's Eltrasoft holding, now 15 shares, from the holdings page. */
    private fun openTheExitSheet() {
        if (!compose.shows("Qty: 15 ")) {
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Holdings") }
            compose.onAllNodesWithText("Holdings", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Qty: 15 ") }
        }
        compose.onAllNodes(hasText("Eltrasoft Systems"), useUnmergedTree = true).onFirst().performClick()
        compose.waitFor { sheetShows() }
    }

    @Test
    fun theSheetOpensTheHoldingsHistoryAndTheOrderForm() {
        val price = backendBuysAtMarket("9000000001", "ELTR-NSE", "CNC", 3)
        compose.signInFromLauncher().use { scenario ->
            openTheExitSheet()
            // The menu's history lists today's delivery buy at its price.
            compose.onNodeWithText("Detailed activity history", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Holding history") && compose.shows("Bought") }
            assertTrue(compose.shows("3 @ ${wholeRupees(price)}"))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { sheetShows() || compose.shows("Qty: 15 ") }
            if (!sheetShows()) openTheExitSheet()

            // "Add more" (the second) opens the form to buy, its quantity left empty (no "{quantity}").
            compose.onNodeWithText("Add more", useUnmergedTree = true).performClick()
            compose.waitFor { compose.onAllNodes(hasTestTag("test_tag_widget_product"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("BUY", useUnmergedTree = true).onFirst().assertExists()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { sheetShows() || compose.shows("Qty: 15 ") }
            if (!sheetShows()) openTheExitSheet()

            // The exit button (the first) opens the order form to sell the holding, which sells once confirmed.
            compose.onNodeWithText("Exit", useUnmergedTree = true).performClick()
            compose.waitFor { compose.onAllNodes(hasTestTag("test_tag_widget_product"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("SELL", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("CONFIRM") }
            compose.onAllNodesWithText("CONFIRM", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { !holdsEltrasoft() }
        }
    }
}
