/*
 * Turns a cover order into an open-orders card. fetch casts the order to CoverOrder and builds the
 * header row, and a closed group returns just that row. An open group also gets OrderMapper's card
 * actions and an exit section with a single stop-loss row built from the trigger legs.
 */
package fetching

import android.content.Context
import app.order.error.OrderMapper
import app.orders2.OrderStatusMapper
import app.result.fallback.ExitLegVM
import app.result.fallback.MultiLayerOrderItem
import app.result.fallback.OpenOrderItem
import app.result.fallback.SingleLayerOrderItem
import orders2.CoverOrder
import orders2.LegOrder
import orders2.Order
import app.ui.theme.ColorToken
/**
 * Fetcher for cover orders; the resolver hands it out for the COVER variety.
 */
class CoverOrderTransformer(
    private val context: Context,
    private val uiElementsProvider: ItemPresenter,
) : Fetcher {

    override suspend fun fetch(order: Order): OpenOrderItem {
        // The cast throws ClassCastException for any other Order subtype.
        val o = order as CoverOrder
        val top = buildItem(o)

        // A closed group returns only the header, so its legs are never looked up.
        if (OrderStatusMapper.isClosed(o.groupOrderStatus)) return top

        val mid = buildCardActions(order)
        val bottom = buildCoverSummary(o, OrderMapper.getTriggerLegs(order))

        return MultiLayerOrderItem(top, mid, bottom)
    }

    private fun buildCardActions(order: Order) = OrderMapper.buildOrderItem(order, context)

    /**
     * Same layout as the bracket exit section, but with one row and STATUS_SUCCESS as the last
     * header color. The header names the opposite transaction type given by OrderMapper.
     */
    private fun buildCoverSummary(o: CoverOrder, triggerLegs: List<LegOrder>): ExitLegVM {
        val title = OrderMapper.getTransactionTitle(context, OrderMapper.getOppositeTransactionType(o.transactionType))
        val attrs = o.derivedCoverOrderAttributes
        // The stop-loss row is built from the estimated loss, the stop-loss trigger price, the
        // order status, the trigger legs, and the filled and total quantities.
        val row1 = OrderMapper.buildStopLossState(context, attrs.estimatedLoss, o.stopLossTriggerPrice.value, o.orderStatus, triggerLegs, o.filledQuantity, o.quantity)
        return ExitLegVM(title, listOf(ColorToken.TEXT_MEDIUM_LITE, ColorToken.TEXT_MEDIUM_LITE, ColorToken.STATUS_SUCCESS), listOf(row1))
    }

    /**
     * Header row as for bracket orders, except that the subtitle comes from resolveHint; time
     * stays empty.
     */
    private fun buildItem(order: CoverOrder): SingleLayerOrderItem {
        val topEndText = uiElementsProvider.resolveDescription(order)
        val title = uiElementsProvider.resolveName(order)
        val subtitle = uiElementsProvider.resolveLabel(order, null)
        val description = uiElementsProvider.resolveHint(order)
        val badge = uiElementsProvider.createRenderer(OrderStatusMapper.toOrderStatus(order.orderStatus))
        val id = order.orderId
        val navTarget = uiElementsProvider.resolveFormatted(order, order.orderId)
        val ppRefId = order.instrumentDetails.ppRefId
        val callback = OrderMapper.getBoltId2(order)
        val exchange = uiElementsProvider.resolveColor(order)
        return SingleLayerOrderItem(
            name = title,
            title = subtitle,
            subTitle = description,
            orderStatus = topEndText,
            time = "",
            orderStatusColor = badge,
            orderId = id,
            route = navTarget,
            ppRefId = ppRefId,
            tag = exchange,
            instrumentId = callback,
        )
    }
}
