/*
 * Turns backend order kinds into the order types that are offered, and chooses the price that each
 * order type uses.
 */
package app.delivery

import app.orderform.OrderKind
import app.orderform.OrderType

object OrderTypeMapper {

    fun mapBackendOrderTypes(backendOrderTypes: List<OrderKind>): List<OrderType> =
        mutableListOf<OrderType>().apply {
            // Only the first matching branch runs. A list with both Regular and Trigger yields
            // just the two Regular types, and a list with no match yields an empty list.
            when {
                backendOrderTypes.contains(OrderKind.Regular) -> {
                    add(OrderType.RegularLimit)
                    add(OrderType.RegularMarket)
                }
                backendOrderTypes.contains(OrderKind.Trigger) -> {
                    add(OrderType.StopLossLimit)
                    add(OrderType.StopLossMarket)
                }
                backendOrderTypes.run { contains(OrderKind.Cover) && contains(OrderKind.Bracket) } -> {
                    add(OrderType.GroupOrderLimit)
                    add(OrderType.GroupOrderMarket)
                }
            }
        }

    /**
     * Limit-style types use limitPrice and market types use ltp. There is no else branch, so any
     * new OrderType must be added here.
     */
    fun selectPriceForOrderType(order: OrderType, ltp: Float, limitPrice: Float): Float =
        when (order) {
            OrderType.RegularLimit, OrderType.StopLossLimit, OrderType.GTT, OrderType.GroupOrderLimit -> limitPrice
            OrderType.RegularMarket, OrderType.StopLossMarket, OrderType.GroupOrderMarket -> ltp
        }
}
