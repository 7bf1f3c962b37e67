package welnevo.overview

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.watchlist.openWatchlistScrip
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Market depth from the start: a scrip tapped in the watchlist opens its details on the overview tab (its
 * view model from the activity's DI component, with the scrip's quote), whose SELL opens the order
 * form with the scrip's market depth, filled from the live order book and quote: both sides' column
 * labels over their levels, and the day's low and high; a quantity's SELL opens the order's review
 * sheet, a delivery sell from holdings, which Back closes over the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class ScripOverviewFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aScripsOrderFormShowsItsLiveMarketDepth() {
        compose.signInFromLauncher().use {
            compose.openWatchlistScrip()
            compose.waitFor { compose.shows("Prev. close") }
            compose.onAllNodesWithText("SELL", useUnmergedTree = true).onFirst().performClick()
            // Each side's "Price" and "Orders" columns.
            compose.waitFor {
                compose.shows("High ") && compose.shows("Low ") &&
                    compose.onAllNodesWithText("Price", useUnmergedTree = true).fetchSemanticsNodes().size >= 2 &&
                    compose.onAllNodesWithText("Orders", useUnmergedTree = true).fetchSemanticsNodes().size >= 2
            }
            // The delivery sell's review sheet (a sell from holdings), and Back closes it over the form.
            compose.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag("test_tag_widget_purchase_unit")), useUnmergedTree = true)
                .performTextInput("7")
            compose.onAllNodesWithText("SELL", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Estimated value") && compose.shows("SELL (from holdings)") }
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { !compose.shows("Estimated value") && compose.shows("Margin required") }
        }
    }
}
