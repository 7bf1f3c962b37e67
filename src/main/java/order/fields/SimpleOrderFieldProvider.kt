/*
 * Builds the ordered order form section list for each order type. The lists it returns are
 * identical to those of BasicOrderFieldProvider and PlainOrderFieldProvider. They differ from
 * ProductOrderFieldProvider only by having no Product section.
 */
package order.fields

import app.orderform.OrderSection
import app.orderform.OrderType

class SimpleOrderFieldProvider : OrderFieldProvider {
    /**
     * The when is returned directly and has no else, so adding an OrderType value breaks
     * compilation here until a branch is written for it.
     */
    override fun getFieldsFor(orderType: OrderType): List<OrderSection> {
        return when(orderType) {
            OrderType.RegularMarket -> {
                // This is the baseline of seven sections; most other branches are this list with
                // sections inserted or removed.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.PurchaseUnit,
                    OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.RegularLimit -> {
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.LimitPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.StopLossMarket -> {
                // TriggerPrice follows Order, giving eight sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.TriggerPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.StopLossLimit -> {
                // TriggerPrice precedes LimitPrice, giving nine sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.TriggerPrice, OrderSection.LimitPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.GTT -> {
                // GTT has neither PurchaseUnit nor Margin, so its list has five sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.GroupOrderMarket -> {
                // StopLossHeader sits after GroupOrderDescription and directly before StopLoss,
                // giving ten sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.PurchaseUnit, OrderSection.Margin,
                    OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
            }
            OrderType.GroupOrderLimit -> {
                // LimitPrice after Order plus the three group sections give eleven sections.
                listOf(OrderSection.Chart , OrderSection.MarketDepth, OrderSection.Order, OrderSection.LimitPrice,
                    OrderSection.PurchaseUnit, OrderSection.Margin, OrderSection.GroupOrderDescription, OrderSection.StopLossHeader, OrderSection.StopLoss, OrderSection.Line, OrderSection.AdvanceOptions)
            }

        }
    }
}
