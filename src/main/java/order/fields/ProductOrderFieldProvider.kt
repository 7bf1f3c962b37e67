/*
 * Returns the order form sections for each order type in the same shape as the sibling providers,
 * but with Product inserted between MarketDepth and Order in every branch. Each call builds a new
 * list. The when is the function's return value with no else, so it must stay exhaustive over
 * OrderType, and a new type breaks compilation here until it is handled.
 */
package order.fields

import app.orderform.OrderSection
import app.orderform.OrderType

/**
 * Order form sections per order type, including the product section.
 */
class ProductOrderFieldProvider : OrderFieldProvider {
    override fun getFieldsFor(orderType: OrderType): List<OrderSection> {
        return when(orderType) {
            OrderType.RegularMarket -> {
                // For example, RegularMarket yields eight sections here, one more than a provider
                // without Product, and Product sits at index 2.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.RegularLimit -> {
                // This is the RegularMarket list with LimitPrice after Order, giving nine
                // sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.LimitPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.StopLossMarket -> {
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.TriggerPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.StopLossLimit -> {
                // TriggerPrice then LimitPrice follow Order, giving ten sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.TriggerPrice, OrderSection.LimitPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.GTT -> {
                // GTT keeps Product even though it has no PurchaseUnit or Margin, giving six
                // sections: Chart, MarketDepth, Product, Order, Line and AdvanceOptions.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.GroupOrderMarket -> {
                // The three group sections, from GroupOrderDescription to StopLoss, sit between
                // Margin and Line, giving eleven sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.PurchaseUnit, OrderSection.Margin,
                    OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.GroupOrderLimit -> {
                // This is the largest list in this provider at twelve sections: Product,
                // LimitPrice and the three group sections added to the common frame.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Product, OrderSection.Order, OrderSection.LimitPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
            }
        }
    }
}
