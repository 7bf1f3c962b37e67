/*
 * Creates the OrderDetailsTimelineResponse entries that the order-book mappers assemble into a
 * timeline. buildTimelineList starts a mutable list with one entry for the whole order, which
 * callers then extend with buildTimelineResponse entries for individual legs.
 */
package app.orderbook.timeline

import app.order.error.OrderMapper
import orderbook.ColoredTitle
import app.orders2.OrderStatusMapper
import orders2.LegOrder
import orders2.Order

class OrderDetailsTimelineHelper {
    fun buildTimelineResponse(
        it: LegOrder,
        exchange: String,
        multiColorVM: ColoredTitle?
    ): OrderDetailsTimelineResponse {
        // The bottom icon reflects this leg's own status, while the top icon is always the success
        // result. The times come from the leg's exchange registration and update times.
        val (statusRes, statusColor) = OrderStatusMapper.resultForStatus(it.orderStatus)
        val (status, statusTint) = OrderStatusMapper.successResult()
        return OrderDetailsTimelineResponse(
            registeredTime = it.exchangeOrderRegisteredTime,
            updatedTime = it.exchangeOrderUpdatedTime,
            exchange = exchange,
            multiColorHeaderVM = multiColorVM,
            topIcon = OrderTimelineIconVM(status, statusTint),
            bottomIcon = OrderTimelineIconVM(statusRes, statusColor)
        )
    }
    fun buildTimelineList(
        response: Order,
        multiColorVM: ColoredTitle? = null
    ): MutableList<OrderDetailsTimelineResponse> {
        // Unlike leg entries, the whole-order entry takes its time span from OrderMapper and its
        // bottom icon from the order status.
        val (from, to) = OrderMapper.getOrderTimeRange(response)
        val exchange = response.instrumentDetails.exchange

        val (status, statusColor) = OrderStatusMapper.successResult()
        val (statusRes, statusTint) = OrderStatusMapper.resultForOrderStatus(response.orderStatus)
        val orderTimelineData = OrderDetailsTimelineResponse(
            multiColorHeaderVM = multiColorVM,
            registeredTime = from,
            updatedTime = to,
            exchange = exchange,
            topIcon = OrderTimelineIconVM(status, statusColor),
            bottomIcon = OrderTimelineIconVM(statusRes, statusTint),
        )
        return mutableListOf(orderTimelineData)
    }
}
