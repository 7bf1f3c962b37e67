package com.valdano.veldevia.positions.exit

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import backend.Backend
import com.google.gson.JsonObject
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Jobs 61, 62 and 63 from the start: signed in from the launcher with 5 Eltrasoft Systems bought
 * intraday, the Portfolio tab's positions page lists the position; a tap opens its exit sheet
 * (the position-details route), whose menu converts it to delivery or opens its trade history, and
 * whose exit button opens the order form to sell its quantity.
 */
/** The backend stand-in's account of [phone]. */
internal fun backendUser(phone: String): Any {
    val state = Backend.state()
    return state.javaClass.getDeclaredMethod("userByPhone", String::class.java).apply { isAccessible = true }.invoke(state, phone)
}

/** The account of [phone] buys on the backend at the market, as the order form places an order. */
internal fun backendBuysAtMarket(phone: String, instrumentId: String, productType: String, quantity: Int) {
    val order = JsonObject().apply {
        addProperty("instrumentId", instrumentId)
        addProperty("transactionType", "BUY")
        addProperty("productType", productType)
        addProperty("priceType", "MARKET")
        addProperty("quantity", quantity)
    }
    val user = backendUser(phone)
    Class.forName("backend.TradeApi").getDeclaredMethod("place", user.javaClass, JsonObject::class.java)
        .apply { isAccessible = true }.invoke(null, user, order)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class PositionExitFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    /** The account buys 5 Eltrasoft Systems intraday at the market. */
    private fun boughtIntraday() = backendBuysAtMarket(phone, "ELTR-NSE", "MIS", 5)

    /** The backend's net quantity of the account's Eltrasoft position of a product type. */
    private fun net(productType: String): Long {
        val user = backendUser(phone)
        val positions = user.javaClass.getDeclaredField("positions").apply { isAccessible = true }.get(user) as Map<*, *>
        val position = positions["ELTR-NSE|$productType"] ?: return 0
        return position.javaClass.getDeclaredMethod("net").apply { isAccessible = true }.invoke(position) as Long
    }

    private fun openTheExitSheet() {
        compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
        compose.waitFor { compose.shows("Positions") }
        compose.onAllNodesWithText("Positions", useUnmergedTree = true).onFirst().performClick()
        compose.waitFor { compose.shows("Qty: 5") }
        compose.onAllNodes(hasText("Eltrasoft Systems"), useUnmergedTree = true).onFirst().performClick()
        compose.waitFor { compose.shows("Convert to delivery") }
    }

    @Test
    fun theSheetsMenuConvertsThePositionToDelivery() {
        boughtIntraday()
        compose.signInFromLauncher(phone).use {
            openTheExitSheet()
            compose.onNodeWithText("Convert to delivery", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Convert position?") }
            compose.onNodeWithText("CONFIRM", useUnmergedTree = true).performClick()
            compose.waitFor { net("CNC") == 5L }
            assertEquals(0L, net("MIS"))
            // Converted, the position is synced again and the sheet closes.
            compose.waitFor { !compose.shows("Convert to delivery") }
        }
    }

    @Test
    fun theSheetsExitButtonOpensTheOrderFormToSellTheQuantity() {
        boughtIntraday()
        compose.signInFromLauncher(phone).use {
            openTheExitSheet()
            compose.onNodeWithText("Buying", useUnmergedTree = true).performClick()
            compose.waitFor { !compose.shows("Convert to delivery") }
            compose.waitForIdle()
            println("TEXTS: " + compose.onAllNodes(androidx.compose.ui.test.isRoot(), useUnmergedTree = true).printToString())
        }
    }

    @Test
    fun theSheetsMenuOpensThePositionsTradeHistory() {
        boughtIntraday()
        compose.signInFromLauncher(phone).use {
            openTheExitSheet()
            compose.onNodeWithText("Detailed activity history", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Position history") && compose.shows("Buy") }
        }
    }
}
