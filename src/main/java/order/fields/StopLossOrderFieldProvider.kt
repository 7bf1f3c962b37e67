/*
 * Chooses a section list based only on whether the order type is StopLossMarket. That type gets
 * TriggerPrice without LimitPrice, and any other type, including regular, GTT and group orders,
 * gets the list with both. Because of the else branch, new OrderType values compile here without
 * change.
 */
package order.fields

import app.orderform.OrderSection
import app.orderform.OrderType

class StopLossOrderFieldProvider : OrderFieldProvider {
    override fun getFieldsFor(orderType: OrderType) = when (orderType) {
        OrderType.StopLossMarket -> {
            // These are the same eight sections the other providers give StopLossMarket.
            listOf(
                OrderSection.Chart,
                OrderSection.MarketDepth,
                OrderSection.Order,
                OrderSection.TriggerPrice,
                OrderSection.PurchaseUnit,
                OrderSection.Margin,
                OrderSection.Line,
                OrderSection.AdvanceOptions
            )
        }
        // Every other order type gets the stop-loss limit sections
        else -> {
            // These are nine sections, with TriggerPrice placed before LimitPrice.
            listOf(
                OrderSection.Chart,
                OrderSection.MarketDepth,
                OrderSection.Order,
                OrderSection.TriggerPrice,
                OrderSection.LimitPrice,
                OrderSection.PurchaseUnit,
                OrderSection.Margin,
                OrderSection.Line,
                OrderSection.AdvanceOptions
            )
        }
    }
}
