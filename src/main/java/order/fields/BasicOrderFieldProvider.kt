/*
 * Maps each order type to the ordered list of order form sections it needs, using one when branch
 * per type and building a new list on every call. Every list starts with Chart, MarketDepth and
 * Order and ends with Line and AdvanceOptions. The types differ only in the price, purchase and
 * group sections placed between those.
 */
package order.fields

import app.orderform.OrderSection
import app.orderform.OrderType

class BasicOrderFieldProvider : OrderFieldProvider {
    /**
     * The when has no else branch and is the return value, so the compiler accepts it only while
     * these seven branches cover every OrderType. A new type fails to compile here until it gets a
     * branch.
     */
    override fun getFieldsFor(orderType: OrderType) = when (orderType) {
        OrderType.RegularMarket -> {
            // This is the baseline of seven sections; the other branches add or remove sections
            // around it.
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.PurchaseUnit,
                OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.RegularLimit -> {
            // This is the RegularMarket list with LimitPrice inserted right after Order, giving
            // eight sections.
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.LimitPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.StopLossMarket -> {
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.TriggerPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.StopLossLimit -> {
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.TriggerPrice,
                OrderSection.LimitPrice, OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line,
                OrderSection.AdvanceOptions)
        }
        OrderType.GTT -> {
            // GTT drops PurchaseUnit and Margin, which leaves five sections.
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.GroupOrderMarket -> {
            // GroupOrderDescription, StopLossHeader and StopLoss follow Margin, for ten sections
            // in all.
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.PurchaseUnit,
                OrderSection.Margin, OrderSection.GroupOrderDescription, OrderSection.StopLossHeader,
                OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
        }
        OrderType.GroupOrderLimit -> {
            listOf(OrderSection.Chart, OrderSection.MarketDepth, OrderSection.Order, OrderSection.LimitPrice,
                OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
        }
    }
}
