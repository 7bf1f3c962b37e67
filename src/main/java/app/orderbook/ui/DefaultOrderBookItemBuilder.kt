package app.orderbook.ui

import app.ipo.model.Application2
import app.result.fallback.SingleLayerOrderItem

/**
 * Default builder for single-layer rows used in the order book list.
 *
 * The item content is derived from [Application2] and the
 * provided [OrderBookUiElementsProvider].
 *
 * @param elements Provides the UI-ready data used to build the item.
 */
class DefaultOrderBookItemBuilder(
    private val elements: OrderBookUiElementsProvider
) : OrderBookItemBuilder {

    /**
     * Each value comes from a separate provider call. The status-based ones each resolve the
     * status against server time on their own. orderId carries the application number that
     * identifies the row.
     */
    override suspend fun build(order: Application2): SingleLayerOrderItem {

        return SingleLayerOrderItem(
            name = elements.orderName(order),
            title = elements.bidsText(order),
            orderStatus = elements.statusLabel(order),
            time = elements.createdAtText(order),
            orderStatusColor = elements.statusColor(order),
            orderId = order.applicationNumber,
            // The row opens the page that fits the application's status (TimelineMapper.getStatusMessage).
            route = elements.statusMessage(order),
            ppRefId = order.ppRefId,
            errorMessage = elements.emptyText(order)
        )
    }
}
