package app.orders.request

import app.delivery.QuantityConverter
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import app.orderform.ValidityType
import app.orders.orderTypeCode
import app.orders.priceTypeCode
import app.orders.productTypeCode
import app.orders.sideCode
import app.orders.validityCode
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the order form becomes the place-order body: request kind per order type, codes and paise. */
@RunWith(RobolectricTestRunner::class)
class OrderRequestRulesTest {

    private fun body(orderType: OrderType, kind: ComplexOrderKind = ComplexOrderKind.Cover): Pair<OrderRequest, JsonObject> {
        val info = createOrderTypeInfo(
            limitPrice = 100.25f, triggerPrice = 99.5f, ltp = 100f,
            stopLossTriggerPrice = 98f, targetPrice = 105f, orderType = orderType, groupOrder = kind,
        )
        val request = OrderRequestBuilder(
            orderType = orderType.orderTypeCode(kind), instrumentId = "INS1",
            transactionType = TransactionType.BUY.sideCode(), productType = ProductType.Intraday.productTypeCode(),
            priceType = orderType.priceTypeCode(), quantity = 3, disclosedQuantity = 0,
            validity = ValidityType.IOC.validityCode(), amo = false, iOrderTypeInfo = info,
            purchaseUnit = QuantityMode.Quantity, amount = 0.0
        ).toOrderRequest()
        return request to Gson().toJsonTree(request).asJsonObject
    }

    @Test
    fun eachOrderTypeBuildsItsRequestWithPricesInPaise() {
        val (regular, regularJson) = body(OrderType.RegularLimit)
        assertTrue(regular is RegularOrderRequest)
        assertEquals(10025L, regularJson["limitPrice"].asLong)
        assertEquals("REGULAR", regularJson["orderType"].asString)
        assertEquals("LIMIT", regularJson["priceType"].asString)
        assertEquals("MIS", regularJson["productType"].asString)
        assertEquals("IOC", regularJson["validity"].asString)

        val (trigger, triggerJson) = body(OrderType.StopLossMarket)
        assertTrue(trigger is TriggerOrderRequest)
        assertEquals("TRIGGER", triggerJson["orderType"].asString)
        assertEquals("MARKET", triggerJson["priceType"].asString)
        assertEquals(9950L, triggerJson["triggerPrice"].asJsonObject["value"].asLong)

        val (cover, coverJson) = body(OrderType.GroupOrderMarket)
        assertTrue(cover is CoverOrderRequest)
        assertEquals("COVER", coverJson["orderType"].asString)
        assertEquals(9800L, coverJson["stopLossTriggerPrice"].asJsonObject["value"].asLong)

        // A bracket order is sent with the server's BP_SL code and carries its target.
        val (bracket, bracketJson) = body(OrderType.GroupOrderLimit, ComplexOrderKind.Bracket)
        assertTrue(bracket is BracketOrderRequest)
        assertEquals("BP_SL", bracketJson["orderType"].asString)
        assertEquals(10500L, bracketJson["targetPrice"].asJsonObject["value"].asLong)
        assertFalse(bracketJson.has("triggerPrice"))
    }

    @Test
    fun amountAndQuantityConvertAtTheOrderPrice() {
        // An amount buys whole shares only: 1000 at 300 is 3 shares, not 3.33.
        assertEquals(3L, QuantityConverter.parseQuantity("1000", QuantityMode.Amount, 300f))
        assertEquals(0L, QuantityConverter.parseQuantity("1000", QuantityMode.Amount, 0f))
        assertEquals(7L, QuantityConverter.parseQuantity("7", QuantityMode.Quantity, 300f))
        assertEquals("255.00", QuantityConverter.convertQuantityText(QuantityMode.Quantity, QuantityMode.Amount, "10", 25.5f))
        assertEquals("3", QuantityConverter.convertQuantityText(QuantityMode.Amount, QuantityMode.Quantity, "1000", 300f))
    }
}
