/*
 * Turns a trigger order into a single open-order row, like the regular resolver, but with the
 * trigger price added to the description.
 */
package lookup.resolver

import app.order.error.OrderStatusColors
import app.orders2.OrderStatusMapper
import app.result.fallback.OpenOrderDescriptionVM as OpenOrderDescription
import app.result.fallback.OpenOrderVM
import fetching.ItemPresenter
import orders2.Order
import orders2.TriggerOrder

class TriggerOpenOrderResponseTransformerImpl(
    private val openOrderResponseTransformerUtil: OpenOrderResponseTransformerUtil,
    private val zennoVioUiElementsProvider: ItemPresenter
) : ListResolver {

    override fun resolve(response: Order): List<OpenOrderVM> {
        // Casts the order to TriggerOrder so that its trigger price can be read. Any other order
        // type throws ClassCastException here, so only trigger varieties may be routed to this
        // resolver.
        response as TriggerOrder
        val actionButton = openOrderResponseTransformerUtil.createActionButton(response)
        // Entries appear in the order quantity, trigger, then limit when the price type is LIMIT.
        // A trigger order with a limit price therefore shows three entries, and any other shows
        // two.
        val itemList = mutableListOf<OpenOrderDescription>().apply {
            add(openOrderResponseTransformerUtil.createQuantityItem(response))
            add(openOrderResponseTransformerUtil.createTriggerItem(response))
            openOrderResponseTransformerUtil.createLimitItem(response)?.let { add(it) }
        }
        val orderStatus = OrderStatusMapper.toOrderStatus(response.orderStatus)
        val statusColor = OrderStatusColors.statusTextColor(orderStatus)
        return listOf(
            OpenOrderVM(
                tag = actionButton.tag,
                tagBackgroundColor = actionButton.backgroundColor,
                tagTextColor = actionButton.textColor,
                description = itemList,
                mappedOrderStatus = orderStatus.label,
                mappedOrderStatusColor = statusColor,
                route = zennoVioUiElementsProvider.resolveKey(response.orderId),
                orderId = response.orderId,
                ppRefId = response.instrumentDetails.ppRefId
            )
        )
    }
}
