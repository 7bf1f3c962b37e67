/*
 * Gives each order type its ordered list of order form sections through a single when expression.
 * For every type, the list matches BasicOrderFieldProvider section by section. Chart, MarketDepth
 * and Order always lead each list, and Line and AdvanceOptions always close it.
 */
package order.fields

import app.orderform.OrderSection
import app.orderform.OrderType

class PlainOrderFieldProvider : OrderFieldProvider {
    /**
     * The expression body infers List<OrderSection>, which must satisfy the interface.
     * Exhaustiveness over OrderType is checked at compile time because there is no else branch.
     */
    override fun getFieldsFor(orderType: OrderType) = when(orderType) {
        OrderType.RegularMarket -> {
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.PurchaseUnit,
                OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.RegularLimit -> {
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.LimitPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.StopLossMarket -> {
            // TriggerPrice takes the slot that LimitPrice has in RegularLimit, so this list also
            // has eight sections.
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.TriggerPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.StopLossLimit -> {
            // TriggerPrice comes before LimitPrice here; this is the only branch that carries
            // both.
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.TriggerPrice, OrderSection.LimitPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.GTT -> {
            // GTT has neither PurchaseUnit nor Margin, which leaves five sections.
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.GroupOrderMarket -> {
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.PurchaseUnit, OrderSection.Margin,
                OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.GroupOrderLimit -> {
            // This branch combines both extensions: LimitPrice after Order and the three group
            // sections after Margin, for eleven sections in total.
            listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.LimitPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
        }
    }
}
