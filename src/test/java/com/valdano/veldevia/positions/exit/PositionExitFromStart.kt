package com.valdano.veldevia.positions.exit

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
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
import java.util.Locale
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/** The backend stand-in's account of [phone]. */
internal fun backendUser(phone: String): Any {
    val state = Backend.state()
    return state.javaClass.getDeclaredMethod("userByPhone", String::class.java).apply { isAccessible = true }.invoke(state, phone)
}

/**
 * The account of [phone] buys on the backend at the market, as the order form places an order ([fields] replace or add
 * request fields: a sale, a group order's type and prices); the price it filled at, in rupees.
 */
internal fun backendBuysAtMarket(phone: String, instrumentId: String, productType: String, quantity: Int, fields: Map<String, Any> = emptyMap()): Double {
    val order = JsonObject().apply {
        addProperty("instrumentId", instrumentId)
        addProperty("transactionType", "BUY")
        addProperty("productType", productType)
        addProperty("priceType", "MARKET")
        addProperty("quantity", quantity)
        fields.forEach { (key, value) -> if (value is Number) addProperty(key, value) else addProperty(key, value.toString()) }
    }
    val user = backendUser(phone)
    val placed = Class.forName("backend.TradeApi").getDeclaredMethod("place", user.javaClass, JsonObject::class.java)
        .apply { isAccessible = true }.invoke(null, user, order)
    return placed.javaClass.getDeclaredField("averagePrice").apply { isAccessible = true }.getDouble(placed)
}

/** A price's whole rupees as the screens begin it ("4,394." for 4,394.75). */
internal fun wholeRupees(price: Double) = String.format(Locale.US, "%,d.", price.toLong())

/**
 * Position exit, conversion, history and CDSL authorisation from the start (one test: each start of the Application is a JVM of its own):
 * signed in from the launcher with 5 Eltrasoft Systems bought intraday, the Portfolio tab's
 * positions page lists the position; a tap opens its exit sheet (the position-details route), whose
 * exit button opens the order form, whose menu opens the position's trade history, and whose menu
 * converts the position to delivery on the backend. A bracket order's position opens a sheet that
 * lists the order, whose exit all squares it off; converting 5 held Calora Foods sold intraday to
 * delivery leads to their CDSL authorisation.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: the portfolio page lists its rows below the dashboard header and the P&L card.
@Config(application = VeldeViaApplication::class, qualifiers = "w411dp-h1600dp")
class PositionExitFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = "9000000001"

    /** The backend's net quantity of the account's position of an instrument and product type. */
    private fun net(productType: String, instrumentId: String = "ELTR-NSE"): Long {
        val user = backendUser(phone)
        val positions = user.javaClass.getDeclaredField("positions").apply { isAccessible = true }.get(user) as Map<*, *>
        val position = positions["$instrumentId|$productType"] ?: return 0
        return position.javaClass.getDeclaredMethod("net").apply { isAccessible = true }.invoke(position) as Long
    }

    private fun sheetShows() = compose.shows("Convert to delivery")

    /** Opens a position's sheet (Eltrasoft's unless [name]) from the positions page (shown already or on the Portfolio tab). */
    private fun openTheExitSheet(name: String = "Eltrasoft Systems", opened: () -> Boolean = ::sheetShows) {
        if (!compose.shows("Qty: 5")) {
            compose.onAllNodesWithText("Portfolio", useUnmergedTree = true).onLast().performClick()
            compose.waitFor { compose.shows("Positions") }
            compose.onAllNodesWithText("Positions", useUnmergedTree = true).onFirst().performClick()
            compose.waitFor { compose.shows("Qty: 5") }
        }
        // The pager composes the holdings page (the account holds Eltrasoft too) before this one.
        compose.onAllNodes(hasText(name), useUnmergedTree = true).onLast().performClick()
        compose.waitFor(opened)
    }

    private fun back(scenario: ActivityScenario<ComponentActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitFor { sheetShows() || compose.shows("Qty: 5") }
        if (!sheetShows()) openTheExitSheet()
    }

    @Test
    fun theSheetOpensTheOrderFormAndTheHistoryAndConvertsThePosition() {
        backendBuysAtMarket(phone, "ELTR-NSE", "MIS", 5)
        val bracket = backendBuysAtMarket(phone, "JNPR-NSE", "MIS", 6, mapOf("orderType" to "BP_SL", "stopLossTriggerPrice" to 100000, "targetPrice" to 200000))
        backendBuysAtMarket(phone, "CALO-NSE", "MIS", 5, mapOf("transactionType" to "SELL"))
        compose.signInFromLauncher(phone).use { scenario ->
            // Straight after sign-in: a group position's sheet lists the bracket order at its price; exit all squares it off.
            openTheExitSheet("Juniperline Telecom") { compose.shows("Exit all") }
            compose.waitFor { compose.shows("BUY 6 @ ${wholeRupees(bracket)}") }
            compose.onNodeWithText("Exit all", useUnmergedTree = true).performClick()
            compose.waitFor { net("BP_SL", "JNPR-NSE") == 0L && !compose.shows("Exit all") }

            openTheExitSheet()
            // The exit button (the first) opens the order form.
            compose.onNodeWithText("Exit", useUnmergedTree = true).performClick()
            compose.waitFor { compose.onAllNodes(hasTestTag("test_tag_widget_product"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            back(scenario)

            // The menu's history lists the day's buy.
            compose.onNodeWithText("Detailed activity history", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Position history") && compose.shows("Buy") }
            back(scenario)

            // The menu converts the position to delivery once confirmed; the sheet closes.
            compose.onNodeWithText("Convert to delivery", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Convert position?") }
            compose.onNodeWithText("CONFIRM", useUnmergedTree = true).performClick()
            compose.waitFor { net("CNC") == 5L }
            assertEquals(0L, net("MIS"))
            compose.waitFor { !sheetShows() }

            // Delivering the short sale out of the holdings needs their CDSL authorisation, which the sheet leads to.
            compose.onAllNodes(hasText("Calora Foods"), useUnmergedTree = true).onLast().performClick()
            compose.waitFor { sheetShows() }
            compose.onNodeWithText("Convert to delivery", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Convert position?") }
            compose.onNodeWithText("CONFIRM", useUnmergedTree = true).performClick()
            compose.waitFor { compose.shows("Authorise now") }
        }
    }
}
