package zennovio.modifyorders.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendBuysAtMarket
import com.valdano.veldevia.positions.exit.backendUser
import com.valdano.veldevia.positions.exit.wholeRupees
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Placing, modifying and cancelling an order from the start: signed in from the launcher, the holding's "Add more"
 * opens the order form on a buy of Eltrasoft Systems, whose limit buy of 2 below the market, once
 * confirmed on the review sheet, is placed and rests on the backend; the Portfolio tab's orders page
 * lists it; its row opens the modify sheet (its view model from the component's OrderModeProvider),
 * whose cancel, once confirmed, cancels the order on the backend and closes the sheet. The closed
 * orders list a market buy of 2 Kestrel Airways (placed at 15:20) at its price and time; its row
 * opens its details.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the portfolio page lists its rows below the dashboard header and the P&L card.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class OrderCancelFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    /** The backend's statuses of the account's orders. */
    private fun statuses(): List<String> {
        val user = backendUser(phone)
        val orders = user.javaClass.getDeclaredField("orders").apply { isAccessible = true }.get(user) as Map<*, *>
        return orders.values.map { order -> order!!.javaClass.getDeclaredField("status").apply { isAccessible = true }.get(order) as String }
    }

    @Test
    fun aLimitBuyFromTheFormIsListedAndCancelledFromItsRow() {
        // The stand-in's clock set to 15:20 for the market buy, an afternoon time.
        val clock = Backend.state().javaClass.getDeclaredField("clockOffsetMs").apply { isAccessible = true }
        val afternoon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 15); set(Calendar.MINUTE, 20) }.timeInMillis
        clock.setLong(Backend.state(), afternoon - System.currentTimeMillis())
        val price = backendBuysAtMarket(phone, "KSTR-NSE", "CNC", 2)
        clock.setLong(Backend.state(), 0)
        compose.signInFromLauncher(phone).use { scenario ->
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Holdings") }
            compose.onAllNodesWithText("Holdings", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Eltrasoft Systems") }
            compose.onAllNodes(hasText("Eltrasoft Systems"), useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Add more") }
            compose.onNodeWithText("Add more", useUnmergedTree = true).performClick()
            compose.waitFor { compose.onAllNodes(hasTestTag("test_tag_selection_order"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasTestTag("test_tag_selection_order"), useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Limit") }
            compose.onAllNodesWithText("Limit", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.onAllNodes(hasTestTag("test_tag_widget_limit_price"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            // The form opens on a market order: a limit below the market (about 3,700) rests.
            compose.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag("test_tag_widget_purchase_unit")), useUnmergedTree = true).performTextReplacement("2")
            compose.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag("test_tag_widget_limit_price")), useUnmergedTree = true).performTextReplacement("3500")
            compose.onAllNodesWithText("BUY", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("CONFIRM") }
            compose.onAllNodesWithText("CONFIRM", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Order placed") }
            assertEquals(1, statuses().count { it == "PLACED" })
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor { compose.shows("Orders") }
            // The tab reads "Orders (n)" once the order book has counted the orders.
            compose.onAllNodes(hasText("Orders", substring = true), useUnmergedTree = true).onFirst().performClick()
            // The order's row, by its status (the account holds Eltrasoft too, on the holdings page).
            compose.waitFor { compose.shows("PLACED") }
            compose.onAllNodesWithText("PLACED", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("CANCEL ORDER") }
            compose.onAllNodesWithText("CANCEL ORDER", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Are you sure you want to cancel this order?") }
            compose.onNode(hasText("CANCEL ORDER") and hasAnyAncestor(isDialog())).performClick()
            compose.waitFor { "PLACED" !in statuses() && !compose.shows("CANCEL ORDER") }

            // The market buy among the closed orders: its average price in rupees, its time on a 12-hour clock.
            compose.onAllNodesWithText("Closed", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Buy 2 @ Market:${wholeRupees(price)}") }
            assertTrue(compose.shows("03:20 PM"))
            compose.onAllNodes(hasText("Buy 2 @ Market:", substring = true), useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Executed price") }
        }
    }
}
