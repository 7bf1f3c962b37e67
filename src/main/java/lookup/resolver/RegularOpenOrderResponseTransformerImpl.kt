/*
 * Turns a regular order into a single open-order row. The row holds a buy or sell tag, a
 * description with the quantity and, for limit orders, the limit price, a status label with its
 * color, and a route resolved from the order id.
 */
package lookup.resolver

import app.order.error.OrderStatusColors
import app.orders2.OrderStatusMapper
import app.result.fallback.OpenOrderDescriptionVM as OpenOrderDescription
import app.result.fallback.OpenOrderVM
import fetching.ItemPresenter
import orders2.Order

class RegularOpenOrderResponseTransformerImpl(
    private val openOrderResponseTransformerUtil: OpenOrderResponseTransformerUtil,
    private val zennoVioUiElementsProvider: ItemPresenter
) : ListResolver {


    override fun resolve(response: Order): List<OpenOrderVM> {
        val actionButton = openOrderResponseTransformerUtil.createActionButton(response)
        // Quantity always comes first. The limit entry follows only when createLimitItem returns
        // non-null, so a non-limit order gets just the quantity.
        val itemList = mutableListOf<OpenOrderDescription>().apply {
            add(openOrderResponseTransformerUtil.createQuantityItem(response))
            openOrderResponseTransformerUtil.createLimitItem(response)?.let { add(it) }
        }
        // The mapped status supplies the shown label and, through OrderStatusColors, its text
        // color.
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
