/*
 * Builds a single-row card for a regular order, with no legs or exit section. Every text comes
 * from ItemPresenter except the instrument id, which is read with OrderMapper.getBoltId2. Unlike
 * bracket and cover cards, this card carries a timestamp, an enabled flag and an in-progress
 * message, all derived from the raw order status.
 */
package fetching

import app.order.error.OrderMapper
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.result.fallback.SingleLayerOrderItem
import orders2.Order
import app.ui.theme.ColorToken
/**
 * Fetcher for the REGULAR variety. It needs no Context because ItemPresenter resolves every
 * string.
 */
class RegularOrderTransformer(private val uiElementsProvider: ItemPresenter) : Fetcher {

    /**
     * Works on any Order subtype, since nothing is cast.
     */
    override suspend fun fetch(order: Order): SingleLayerOrderItem {
        val topEndText = buildTitle(order)
        val title = uiElementsProvider.resolveName(order)
        val subtitle = buildDescription(order)
        val description = buildSubtitle(order)
        val bottomEndText = buildPriceLabel(order)
        // The badge color uses the status parsed by OrderStatusMapper.toOrderStatus, not the raw
        // string.
        val badge = buildStatusBadge(OrderStatusMapper.toOrderStatus(order.orderStatus))
        val id = order.orderId
        val navTarget = uiElementsProvider.resolveFormatted(order, order.orderId)
        val ppRefId = order.instrumentDetails.ppRefId
        val callback = OrderMapper.getBoltId2(order)
        val exchange = uiElementsProvider.resolveColor(order)
        // An order still being placed, modified or cancelled is not clickable: a tap shows its
        // in-progress text instead.
        val isHidden = OrderStatusMapper.isActive(order.orderStatus)
        // In-progress text for the raw status; it is empty for any status that has none.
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

    /**
     * The time slot shows the creation timestamp, split onto one or more lines.
     */
    private fun buildPriceLabel(order: Order): String = uiElementsProvider.resolveIcon(order)

    /**
     * No trigger price is passed, so the label never gets a trigger suffix.
     */
    private fun buildDescription(order: Order): String = uiElementsProvider.resolveLabel(order, null)
}
