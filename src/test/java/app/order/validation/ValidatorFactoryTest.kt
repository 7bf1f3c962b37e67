package app.order.validation

import app.delivery.PricingMode
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order form's price, quantity, tick and circuit rules, per order type. */
@RunWith(RobolectricTestRunner::class)
class ValidatorFactoryTest {

    private fun errors(
        orderType: OrderType,
        quantity: Long = 10,
        limitPrice: Float = 100f,
        side: TransactionType = TransactionType.BUY,
        stopLoss: Float = 0f,
        target: Float = 0f,
        trigger: Float = 0f,
        ltp: Float = 100f,
        groupOrder: ComplexOrderKind = ComplexOrderKind.Cover,
        tickSize: Int = 5,
        unit: QuantityMode = QuantityMode.Quantity,
        amount: String = "",
    ): List<PricingMode> = ValidatorFactory.createValidator(
        orderType, quantity, 0, limitPrice, side, stopLoss, target, trigger,
        90f, 110f, ltp, groupOrder, tickSize, unit, amount
    ).items()

    private fun names(list: List<PricingMode>) = list.map { it::class.simpleName }

    @Test
    fun quantityAndAmountRules() {
        assertEquals(listOf("QuantityZero"), names(errors(OrderType.RegularMarket, quantity = 0)))
        assertEquals(emptyList<String>(), names(errors(OrderType.RegularMarket, quantity = 1)))
        // In amount mode the text is checked first; an amount that buys no share is "not enough".
        assertEquals(listOf("AmountZero"), names(errors(OrderType.RegularMarket, unit = QuantityMode.Amount, amount = "abc")))
        assertEquals(listOf("AmountNotEnough"),
            names(errors(OrderType.RegularMarket, quantity = 0, unit = QuantityMode.Amount, amount = "50")))
    }

    @Test
    fun limitOrderCircuitAndTickSize() {
        val below = errors(OrderType.RegularLimit, limitPrice = 89.95f).single()
        assertTrue(below is PricingMode.LimitPriceBelowLowerCircuit)
        assertEquals(90f, (below as PricingMode.LimitPriceBelowLowerCircuit).value)
        assertTrue(errors(OrderType.RegularLimit, limitPrice = 110.05f).single() is PricingMode.LimitPriceAboveUpperCircuit)
        // 100.05 is 10005 paise, a multiple of 5; 100.03 is not, and the error carries the tick in rupees.
        assertEquals(emptyList<PricingMode>(), errors(OrderType.RegularLimit, limitPrice = 100.05f))
        val tick = errors(OrderType.RegularLimit, limitPrice = 100.03f).single()
        assertEquals(0.05f, (tick as PricingMode.LimitPriceNotMultipleOfTickSize).value)
        // A tick size of 0 turns the check off; circuit limits are inclusive.
        assertEquals(emptyList<PricingMode>(), errors(OrderType.RegularLimit, limitPrice = 100.03f, tickSize = 0))
        assertEquals(emptyList<PricingMode>(), errors(OrderType.RegularLimit, limitPrice = 110f))
    }

    @Test
    fun stopLossTriggerAgainstLtpAndLimit() {
        assertEquals(listOf("TriggerPriceBelowLtpBuy"), names(errors(OrderType.StopLossMarket, trigger = 100f)))
        assertEquals(emptyList<String>(), names(errors(OrderType.StopLossMarket, trigger = 105f)))
        assertEquals(listOf("TriggerPriceAboveLtpSell"),
            names(errors(OrderType.StopLossMarket, trigger = 100f, side = TransactionType.SELL)))
        // A buy stop-loss limit needs ltp < trigger < limit.
        assertEquals(listOf("TriggerPriceAboveLimitPriceBuy"),
            names(errors(OrderType.StopLossLimit, trigger = 105f, limitPrice = 105f)))
        assertEquals(listOf("TriggerPriceBelowLimitPriceSell"),
            names(errors(OrderType.StopLossLimit, trigger = 95f, limitPrice = 95f, side = TransactionType.SELL)))
    }

    @Test
    fun groupOrdersCheckStopLossAndTarget() {
        // Cover market: the stop-loss trigger of a buy must be below ltp.
        assertEquals(listOf("StopLossTriggerAboveLtp"), names(errors(OrderType.GroupOrderMarket, stopLoss = 100f)))
        // Bracket market: a buy's target must be above ltp and its stop-loss below.
        assertEquals(listOf("TakeProfitNotAboveLtp"),
            names(errors(OrderType.GroupOrderMarket, groupOrder = ComplexOrderKind.Bracket, stopLoss = 95f, target = 100f)))
        // Bracket limit: the stop-loss trigger must not be above the order's limit price.
        assertEquals(listOf("StopLossTriggerAboveLimitPrice"),
            names(errors(OrderType.GroupOrderLimit, groupOrder = ComplexOrderKind.Bracket,
                stopLoss = 99f, target = 105f, limitPrice = 98f, ltp = 100f)))
        // Cover limit: the limit must stay strictly inside the circuit band.
        assertTrue(names(errors(OrderType.GroupOrderLimit, stopLoss = 95f, limitPrice = 110f)).contains("LimitPriceNotBelowUcl"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun gttHasNoValidator() {
        errors(OrderType.GTT)
    }
}
