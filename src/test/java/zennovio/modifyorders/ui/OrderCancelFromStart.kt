package zennovio.modifyorders.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import com.valdano.veldevia.positions.exit.backendUser
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Jobs 55, 53 and 56 from the start: signed in from the launcher with a resting limit buy of 2
 * Eltrasoft Systems, the Portfolio tab's orders page lists it; its row opens the modify sheet (its
 * view model from the component's OrderModeProvider), whose cancel, once confirmed, cancels the
 * order on the backend and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the portfolio page lists its rows below the dashboard header and the P&L card.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class OrderCancelFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    /** The backend's status of the account's order [orderId]. */
    private fun status(orderId: String): String {
        val user = backendUser(phone)
        val orders = user.javaClass.getDeclaredField("orders").apply { isAccessible = true }.get(user) as Map<*, *>
        val order = orders[orderId]!!
        return order.javaClass.getDeclaredField("status").apply { isAccessible = true }.get(order) as String
    }

    @Test
    fun aPendingOrdersSheetCancelsIt() {
        // Below the market (about 3,738), so the buy rests.
        val request = JsonObject().apply {
            addProperty("instrumentId", "ELTR-NSE")
            addProperty("transactionType", "BUY")
            addProperty("productType", "CNC")
            addProperty("priceType", "LIMIT")
            addProperty("limitPrice", 350_000)
            addProperty("quantity", 2)
        }
        val user = backendUser(phone)
        val order = Class.forName("backend.TradeApi").getDeclaredMethod("place", user.javaClass, JsonObject::class.java)
            .apply { isAccessible = true }.invoke(null, user, request)
        val orderId = order.javaClass.getDeclaredField("orderId").apply { isAccessible = true }.get(order) as String

        compose.signInFromLauncher(phone).use {
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Orders") }
            compose.onAllNodesWithText("Orders", useUnmergedTree = true).onFirst().performClick()
            // The order's row, by its status (the account holds Eltrasoft too, on the holdings page).
            compose.waitFor { compose.shows("PLACED") }
            compose.onAllNodesWithText("PLACED", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("CANCEL ORDER") }
            compose.onAllNodesWithText("CANCEL ORDER", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Are you sure you want to cancel this order?") }
            compose.onNode(hasText("CANCEL ORDER") and hasAnyAncestor(isDialog())).performClick()
            compose.waitFor { status(orderId) == "CANCELLED" && !compose.shows("CANCEL ORDER") }
        }
    }
}
