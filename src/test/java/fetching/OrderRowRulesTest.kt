package fetching

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.navigation.route.Route
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import orders2.RegularOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order book's row of a regular order: a resting (PLACED) order's row is clickable and leads to
 * its modify sheet; while a modification is in progress the row is not clickable and carries the
 * message a tap shows instead.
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
}
