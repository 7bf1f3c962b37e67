/*
 * Builds the details-screen model for a cover order. handle casts the order to CoverOrder, maps
 * its raw status and calls one of four builders; any other mapped status returns
 * EmptyOrderDetailsResult. Every builder shares the header, the support data and the support
 * content, and picks its own timeline mapping. The successful path uses a table with price and
 * quantity rows. Failed, rejected and cancelled use a table with a single stop-loss row.
 * ScreenRepository supplies all rows, and their order follows the order of calls in each section
 * builder.
 */
package app.handlers

import android.content.Context
import orderbook.EmptyOrderDetailsResult
import orderbook.OrderBookSupportItem
import orderbook.ZennoVioDetailsTable
import orderbook.SupportHeader
import orderbook.TextPair
import app.orderbook.timeline.OrderTimelineMapper
import app.format.AmountFormatter
import app.orders.mapping.ZennoVioDetailsUtil
import app.orders.mapping.RemoteSourceFactory
import app.orders.mapping.ResourceProvider
import app.orders.mapping.ScreenRepository
import app.orders.mapping.StateFactory
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import orders2.CoverOrder
import orders2.Order

/**
 * These providers are shared by all builders. context goes to the title-row lookup, the completed
 * table's label and the support content.
 */
class CoverOrderDetailsDataTransformerImpl(
    private val orderBookDetailsColorProvider: RemoteSourceFactory,
    private val orderBookDetailsTextProvider: ResourceProvider,
    private val zennoVioDetailsTableItemProvider: ScreenRepository,
    private val orderDetailsTimelineProvider: OrderTimelineMapper,
    private val orderBookDetailSupportDataProvider: StateFactory,
    private val context: Context
) : RequestHandler {

    override suspend fun handle(order: Order): Any {
        // A non-CoverOrder throws ClassCastException here, so only cover orders may reach this
        // handler. The cast also smart-casts order for the when below.
        order as CoverOrder
        // Only REJECTED, SUCCESSFUL, CANCELLED and FAILED build a full item. Every other mapped
        // status gets an empty result without touching any provider.
        return when (OrderStatusMapper.toOrderStatus(order.orderStatus)) {
            OrderStatus.REJECTED -> toRejectedResult(order)
            OrderStatus.SUCCESSFUL -> toSuccessfulResult(order)
            OrderStatus.CANCELLED -> toCancelledResult(order)
            OrderStatus.FAILED -> toFailedResult(order)
            else -> {
                EmptyOrderDetailsResult()
            }
        }
    }

    /**
     * This is the only builder that uses buildCoverCompletedSection and mapToExecuted. Named
     * arguments are evaluated top to bottom.
     */
    suspend fun toSuccessfulResult(order: Order): Any {
        order as CoverOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildCoverCompletedSection(order),
            timeline = orderDetailsTimelineProvider.mapToExecuted(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * This builder and the rejected and cancelled builders all share buildCoverSection. Only the
     * timeline call differs between them.
     */
    suspend fun toFailedResult(order: Order): Any {
        order as CoverOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildCoverSection(order),
            timeline = orderDetailsTimelineProvider.mapToFailed(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    suspend fun toRejectedResult(order: Order): Any {
        order as CoverOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildCoverSection(order),
            timeline = orderDetailsTimelineProvider.mapToRejected(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    suspend fun toCancelledResult(order: Order): Any {
        order as CoverOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildCoverSection(order),
            timeline = orderDetailsTimelineProvider.mapToCancelled(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * Colours, title and subtitle are all keyed on the raw orderStatus string. The message is
     * looked up from the whole order.
     */
    private fun buildOrderInfo(order: CoverOrder): SupportHeader {
        val avatarBackgroundColor = orderBookDetailsColorProvider.createFallback(order.orderStatus)
        val (avatarRingStroke, statusColor) = ZennoVioDetailsUtil.styleForStatus(order.orderStatus)
        return SupportHeader(
            backgroundColor = avatarBackgroundColor,
            animation = avatarRingStroke,
            title = orderBookDetailsTextProvider.normalizeKey(order.orderStatus),
            subTitle = orderBookDetailsTextProvider.buildKey(
                order.orderStatus,
                order.transactionType, order.productType
            ),
            titleColor = orderBookDetailsColorProvider.createPrimary(order.orderStatus),
            subTitleColor = orderBookDetailsColorProvider.createSecondary(order.orderStatus),
            message = orderBookDetailsTextProvider.getKeyFor(order),
            iconTint = statusColor
        )
    }


    /**
     * There are seven fixed rows, then the header-items pass, then the single stop-loss row, the
     * time row, the extra and footer passes, and the note row at the end.
     */
    private fun buildCoverSection(order: CoverOrder): ZennoVioDetailsTable {
        val orderInfo = order.priceType
        val table = mutableListOf<TextPair>()
        table.add(getOrderNumberItem(order))
        table.add(getSideItem(order))
        table.add(getStatusItem(order))
        table.add(getExchangeItem(order))
        table.add(getTitleItem(order, orderInfo))
        table.add(getDateItem(order))
        table.add(getProductItem(order))
        addHeaderItems(orderInfo, table, order)
        // The stop-loss amount is the only order-specific price row in this table. Cover orders
        // have no target row here.
        table.add(getCoverStatusItem(order))
        table.add(getTimeItem(order))
        addExtraItems(order, table)
        addFooterItems(order, table)
        table.add(getNoteItem(order))
        // The heading is the literal "Order details" rather than getFallbackLabel(context), so it
        // does not change with context.
        return ZennoVioDetailsTable("Order details", table)
    }

    /**
     * This matches buildCoverSection up to the header-items pass. After that, price and quantity
     * rows replace the stop-loss row, and the heading comes from getFallbackLabel.
     */
    private fun buildCoverCompletedSection(order: CoverOrder): ZennoVioDetailsTable {
        val orderInfo = order.priceType
        val table = mutableListOf<TextPair>()
        table.add(getOrderNumberItem(order))
        table.add(getSideItem(order))
        table.add(getStatusItem(order))
        table.add(getExchangeItem(order))
        table.add(getTitleItem(order, orderInfo))
        table.add(getDateItem(order))
        table.add(getProductItem(order))
        addHeaderItems(orderInfo, table, order)

        table.add(getPriceItem(order))
        table.add(getQuantityItem(order))
        table.add(getTimeItem(order))
        addExtraItems(order, table)
        addFooterItems(order, table)
        table.add(getNoteItem(order))
        return ZennoVioDetailsTable(orderBookDetailsTextProvider.getFallbackLabel(context), table)
    }

    // --- Shared helpers ---

    private fun addHeaderItems(
        priceType: String,
        items: MutableList<TextPair>,
        order: Order
    ) {
        // The provider edits the live list in place. Its rows sit between the product row and
        // whatever each builder adds next.
        zennoVioDetailsTableItemProvider.saveAllWithKey(priceType, items, order)
    }

    private fun addExtraItems(order: Order, items: MutableList<TextPair>) {
        // saveList runs after the time row and before removeList, and works on the same list.
        zennoVioDetailsTableItemProvider.saveList(order, items)
    }

    private fun addFooterItems(order: Order, items: MutableList<TextPair>) {
        // removeList sees everything added so far, including anything saveList added. The note row
        // is appended only after it returns.
        zennoVioDetailsTableItemProvider.removeList(order, items)
    }

    // --- Wrappers for table item provider calls ---

    private fun getOrderNumberItem(order: Order) = zennoVioDetailsTableItemProvider.loadConfig(order)

    private fun getSideItem(order: Order) = zennoVioDetailsTableItemProvider.loadDetails(order)

    private fun getStatusItem(order: Order) = zennoVioDetailsTableItemProvider.loadPreview(order)

    private fun getExchangeItem(order: Order) = zennoVioDetailsTableItemProvider.loadAccount(order)

    private fun getTimeItem(order: Order) = zennoVioDetailsTableItemProvider.loadProfile(order)

    private fun getTitleItem(order: Order, orderInfo: String) =
        zennoVioDetailsTableItemProvider.loadWithContext(order, orderInfo, context)

    private fun getNoteItem(order: Order) = zennoVioDetailsTableItemProvider.loadCatalog(order)

    private fun getDateItem(order: Order) = zennoVioDetailsTableItemProvider.loadHistory(order)

    /**
     * The order is cast to CoverOrder to read stopLossTriggerPrice.value, so any other Order type
     * throws ClassCastException. loadByKey gets only the formatted amount string.
     */
    private fun getCoverStatusItem(order: Order) =
        zennoVioDetailsTableItemProvider.loadByKey(
            AmountFormatter.formatPaiseAsRupees((order as CoverOrder).stopLossTriggerPrice.value)
        )

    private fun getPriceItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadSettings(order)

    private fun getQuantityItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadSummary(order)

    private fun getProductItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadStatus(order)
}
