package fetching

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.navigation.route.Route
import app.result.fallback.MultiLayerOrderItem
import app.result.fallback.OpenOrderSuccessItem
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import orders2.BracketOrder
import orders2.RegularOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order book's row of a regular order: a resting (PLACED) order's row is clickable and leads to
 * its modify sheet; while a modification is in progress the row is not clickable and carries the
 * message a tap shows instead. A bracket order's exit rows read its stop-loss (TRIGGER) and target
 * (REGULAR) legs.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRowRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun row(status: String) = runBlocking {
        val order = Gson().fromJson("""{"orderId":"O1","orderStatus":"$status","message":"","orderType":"REGULAR",
            "productType":"CNC","transactionType":"BUY","priceType":"LIMIT","quantity":2,"limitPrice":350000,"validity":"DAY",
            "instrumentDetails":{"instrumentId":"ELTR-NSE","symbol":"ELTR","exchange":"NSE","name":"Eltrasoft Systems","ppRefId":"ELTR-NSE"}}""",
            RegularOrder::class.java)
        RegularOrderTransformer(ZennoVioUiElementsProviderImpl(context)).fetch(order)
    }

    @Test
    fun aRestingOrderOpensItsModifySheetAndOneBeingModifiedShowsWhy() {
        val placed = row("PLACED")
        assertEquals(true, placed.enabled)
        assertEquals("", placed.errorMessage)
        assertEquals(Route.PortfolioRoute.ModifyOrdersRoute.withOrder("O1"), placed.route)

        val modifying = row("MODIFY_PLACED")
        assertEquals(false, modifying.enabled)
        assertEquals("Modification in progress", modifying.errorMessage)
    }

    /** A filled bracket order whose stop-loss leg rests while its target leg was cancelled. */
    @Test
    fun aBracketOrdersTargetRowShowsItsTargetLeg() {
        val order = Gson().fromJson("""{"orderId":"O2","orderStatus":"COMPLETED","message":"","orderType":"BP_SL",
            "productType":"BP_SL","transactionType":"BUY","priceType":"LIMIT","quantity":2,"limitPrice":350000,"validity":"DAY",
            "filledQuantity":2,"groupOrderStatus":"PLACED",
            "stopLossTriggerPrice":{"type":"ABSOLUTE","value":340000},"targetPrice":{"type":"ABSOLUTE","value":370000},
            "derivedAttributes":{"estimatedLoss":20000,"estimatedProfit":40000},
            "legOrders":[{"orderType":"TRIGGER","orderStatus":"PLACED","transactionType":"SELL","quantity":2},
                {"orderType":"REGULAR","orderStatus":"CANCELLED","transactionType":"SELL","quantity":2}],
            "instrumentDetails":{"instrumentId":"ELTR-NSE","symbol":"ELTR","exchange":"NSE","name":"Eltrasoft Systems","ppRefId":"ELTR-NSE"}}""",
            BracketOrder::class.java)
        val row = runBlocking { BracketOrderTransformer(context, ZennoVioUiElementsProviderImpl(context)).fetch(order) } as MultiLayerOrderItem
        val (stopLoss, target) = row.exitLegVM.exitLegItems.map { (it.listItem as OpenOrderSuccessItem).status }
        assertEquals("PLACED", stopLoss)
        assertEquals("CANCELLED", target)
    }
}
