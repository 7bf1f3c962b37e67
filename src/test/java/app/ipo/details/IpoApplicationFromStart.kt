package app.ipo.details

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.ipo.home.openIpoHome
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * The IPO bid and application from the start: an open issue's APPLY NOW, your price 292 and 14 lots ask to switch to
 * HNI; NO, STAY AS RETAIL and 3 lots, then PLACE BID, the UPI ID and PROCEED TO PAY land on the
 * application page; its bid details' MODIFY raises the bid to four lots (UPDATE returns to the page,
 * now for 58,400); Portfolio -> Orders -> IPO lists it, its row (no route on it) opens the application
 * page again, where CANCEL, confirmed, cancels the application and returns to the row, which now opens
 * the order details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class IpoApplicationFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun tap(text: String) {
        compose.waitFor { compose.shows(text) }
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun applyModifyAndCancelABid() {
        compose.signInFromLauncher().use { scenario ->
            compose.openIpoHome()
            compose.onAllNodesWithText("Zephyra Biotech", useUnmergedTree = true).onFirst().performClick()
            tap("APPLY NOW")
            tap("Cut-off Price")
            tap("Your price")
            compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onFirst().performTextReplacement("292")
            compose.waitFor { compose.shows("₹14,600") }
            compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextReplacement("14")
            tap("NO, STAY AS RETAIL")
            compose.waitFor { !compose.shows("NO, STAY AS RETAIL") }
            compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextReplacement("3")
            compose.waitFor { compose.shows("₹43,800") }
            tap("PLACE BID")
            compose.waitFor { compose.shows("Enter your UPI ID") }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("asha@okaxis")
            tap("PROCEED")
            tap("PROCEED TO PAY")
            tap("Bid details")
            tap("MODIFY")
            compose.waitFor { compose.shows("UPDATE") }
            compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).onLast().performTextReplacement("4")
            compose.waitFor { compose.shows("₹58,400") }
            tap("UPDATE")
            compose.waitFor { !compose.shows("UPDATE") && compose.shows("Bid details") && compose.shows("₹58,400") }
            // The order book's IPO tab: the application's row shows no route and opens the application page.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("Portfolio") }
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Orders") }
            compose.onAllNodes(hasText("Orders", substring = true), useUnmergedTree = true).onFirst().performClick()
            tap("IPO")
            compose.waitFor { compose.shows("4 Lots @") }
            assertFalse(compose.shows("ipo/ipo-application-details"))
            tap("Zephyra Biotech")
            tap("Bid details")
            tap("CANCEL")
            tap("CANCEL APPLICATION")
            compose.waitFor { !compose.shows("Bid details") }
            // Back on the IPO tab, the cancelled application's row opens its order details.
            tap("CANCELLED")
            compose.waitFor { compose.shows("Order details") }
        }
    }
}
