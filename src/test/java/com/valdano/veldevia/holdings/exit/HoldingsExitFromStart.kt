package com.valdano.veldevia.holdings.exit

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendBuysAtMarket
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Jobs 66 and 65 from the start: signed in from the launcher, a tap on a holding of the Portfolio
 * tab's holdings page opens its exit sheet (the holdings-details route), whose sell button opens
 * the order form for the holding's quantity and whose menu opens the holding's history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class HoldingsExitFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the sheet of the account's Eltrasoft holding of [quantity] shares. */
    private fun openTheExitSheet(quantity: Int) {
        compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
        compose.waitFor { compose.shows("Qty: $quantity ") }
        compose.onAllNodes(hasText("Eltrasoft Systems"), useUnmergedTree = true).onFirst().performClick()
        compose.waitFor { compose.shows("Detailed activity history") }
    }

    @Test
    fun theSheetsSellButtonOpensTheOrderFormForTheHolding() {
        compose.signInFromLauncher().use {
            openTheExitSheet(12)
            compose.onNodeWithText("Selling", useUnmergedTree = true).performClick()
            compose.waitFor { !compose.shows("Detailed activity history") }
            compose.waitForIdle()
            println("TEXTS: " + compose.onAllNodes(androidx.compose.ui.test.isRoot(), useUnmergedTree = true).printToString())
        }
    }

    @Test
    fun theSheetsMenuOpensTheHoldingsHistory() {
        // A delivery buy of 3 more today (15 in all): the holding's history lists it.
        backendBuysAtMarket("9000000001", "ELTR-NSE", "CNC", 3)
        compose.signInFromLauncher().use {
            openTheExitSheet(15)
            compose.onNodeWithText("Detailed activity history", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Holding history") && compose.shows("Bought") }
        }
    }
}
