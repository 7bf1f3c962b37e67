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
     * status against server time on their own. boundItemObj carries the application number that
     * identifies the row.
     */
    override suspend fun build(order: Application2): SingleLayerOrderItem {

        return SingleLayerOrderItem(
            rowTitle = elements.orderName(order),
            rowDesc1 = elements.bidsText(order),
            endSection1Value = elements.statusLabel(order),
            endSection2Value = elements.createdAtText(order),
            endSectionValueTextColorToken = elements.statusColor(order),
            boundItemObj = order.applicationNumber,
            rowMilestoneType = elements.statusMessage(order),
            rowIconUrl = order.ppRefId,
            emptyText = elements.emptyText(order)
        )
    }
}
