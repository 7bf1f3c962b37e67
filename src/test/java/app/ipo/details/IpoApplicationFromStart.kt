package app.ipo.details

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.ipo.home.openIpoHome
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
 * Job 73 from the start: an open issue's APPLY NOW, PLACE BID at one lot, the UPI ID and PROCEED
 * TO PAY land on the application page; its bid details' MODIFY raises the bid to two lots (UPDATE
 * returns to the page, now for 30,000), and CANCEL, confirmed, cancels the application and leaves
 * the page.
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
        compose.signInFromLauncher().use {
            compose.openIpoHome()
            compose.onAllNodesWithText("Zephyra Biotech", useUnmergedTree = true).onFirst().performClick()
            tap("APPLY NOW")
            tap("PLACE BID")
            compose.waitFor { compose.shows("Enter your UPI ID") }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput("asha@okaxis")
            tap("PROCEED")
            tap("PROCEED TO PAY")
            tap("Bid details")
            tap("MODIFY")
            compose.waitFor { compose.shows("UPDATE") }
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextReplacement("2")
            compose.waitFor { compose.shows("₹30,000") }
            tap("UPDATE")
            compose.waitFor { !compose.shows("UPDATE") && compose.shows("Bid details") && compose.shows("₹30,000") }
            tap("Bid details")
            tap("CANCEL")
            tap("CANCEL APPLICATION")
            compose.waitFor { !compose.shows("Bid details") }
        }
    }
}
