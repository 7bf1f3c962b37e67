/*
 * Builds a single-row card for a trigger order, laid out like the regular card. The one difference
 * is the main label: the order is cast to TriggerOrder and its trigger price is appended. The
 * enabled state and in-progress text come from the raw status, as for regular orders.
 */
package fetching

import app.order.error.OrderMapper
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.result.fallback.SingleLayerOrderItem
import orders2.Order
import orders2.TriggerOrder
import app.ui.theme.ColorToken
/**
 * Fetcher for the TRIGGER variety.
 */
class TriggerOrderTransformer(private val uiElementsProvider: ItemPresenter) : Fetcher {

    override suspend fun fetch(order: Order): SingleLayerOrderItem {
        val topEndText = buildTitle(order)
        val title = uiElementsProvider.resolveName(order)
        // The label with the trigger price appended.
        val subtitle = buildTriggerDescription(order)
        val description = buildSubtitle(order)
        val bottomEndText = buildPriceLabel(order)
        val badge = buildStatusBadge(OrderStatusMapper.toOrderStatus(order.orderStatus))
        val id = order.orderId
        val navTarget = uiElementsProvider.resolveFormatted(order, order.orderId)
        val ppRefId = order.instrumentDetails.ppRefId
        val callback = OrderMapper.getBoltId2(order)
        val exchange = uiElementsProvider.resolveColor(order)
        // An order that is being placed, modified or cancelled is disabled, the same rule as for
        // regular cards.
        val isHidden = OrderStatusMapper.isActive(order.orderStatus)
        // Empty when the status has no in-progress text.
        val assetUrl = uiElementsProvider.resolveUrl(order.orderStatus)
        return SingleLayerOrderItem(
            name = title,
            title = subtitle,
            subTitle = description,
            orderStatus = topEndText,
            time = bottomEndText,
            orderStatusColor = badge,
            orderId = id,
            route = navTarget,
            ppRefId = ppRefId,
            tag = exchange,
            enabled = !isHidden,
            errorMessage = assetUrl,
            instrumentId = callback,
        )
    }

    private fun buildTitle(order: Order): String = uiElementsProvider.resolveDescription(order)

    private fun buildStatusBadge(orderStatus: OrderStatus): ColorToken = uiElementsProvider.createRenderer(orderStatus)

    private fun buildSubtitle(order: Order): String = uiElementsProvider.resolveSubtitle(order)

    private fun buildPriceLabel(order: Order): String = uiElementsProvider.resolveIcon(order)

    /**
     * Throws ClassCastException when the order is not a TriggerOrder, so only trigger orders may
     * reach fetch. Passing triggerPrice makes resolveLabel append " | <trigger price label> :
     * <rupees>".
     */
    private fun buildTriggerDescription(order: Order): String {
        val triggerOrder = order as TriggerOrder
        return uiElementsProvider.resolveLabel(order, triggerOrder.triggerPrice)
    }
}
