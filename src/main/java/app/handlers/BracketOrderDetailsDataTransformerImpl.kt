/*
 * Builds the details-screen model for a bracket order. handle casts the order, maps its raw status
 * through OrderStatusMapper and sends it to one of four builders; any other status returns
 * EmptyOrderDetailsResult. Each builder fills an OrderBookSupportItem with the same support data,
 * header and support content, and differs only in the timeline mapping and the table it builds.
 * The successful path builds a table with price and quantity rows. Failed, rejected and cancelled
 * build a table with stop-loss and target rows instead. ScreenRepository supplies every table row,
 * and the rows end up in the order the section builders call it.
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
import orders2.BracketOrder
import orders2.Order

/**
 * Every builder reads from these injected providers. The class keeps context and passes it to the
 * title-row lookup, the table label and the support content.
 */
class BracketOrderDetailsDataTransformerImpl(
    private val orderBookDetailsColorProvider: RemoteSourceFactory,
    private val orderBookDetailsTextProvider: ResourceProvider,
    private val zennoVioDetailsTableItemProvider: ScreenRepository,
    private val orderDetailsTimelineProvider: OrderTimelineMapper,
    private val orderBookDetailSupportDataProvider: StateFactory,
    private val context: Context
) : RequestHandler {

    override suspend fun handle(order: Order): Any {
        // The cast throws ClassCastException for any Order that is not a BracketOrder, before the
        // status is even mapped. After this line, order is smart-cast to BracketOrder for the rest
        // of the function.
        order as BracketOrder
        // A mapped status outside these four falls to else. That branch returns an empty result
        // and makes no provider calls.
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
     * Only this path uses the completed table and mapToExecuted. Kotlin evaluates named arguments
     * in the order they are written, so support data, header, table, timeline and support content
     * are produced in that sequence.
     */
    suspend fun toSuccessfulResult(order: Order): Any {
        order as BracketOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildBracketCompletedSection(order),
            timeline = orderDetailsTimelineProvider.mapToExecuted(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * Failed, rejected and cancelled share buildBracketSection and differ only in which timeline
     * mapper method they call.
     */
    suspend fun toFailedResult(order: Order): Any {
        order as BracketOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildBracketSection(order),
            timeline = orderDetailsTimelineProvider.mapToFailed(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    suspend fun toRejectedResult(order: Order): Any {
        order as BracketOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildBracketSection(order),
            timeline = orderDetailsTimelineProvider.mapToRejected(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    suspend fun toCancelledResult(order: Order): Any {
        order as BracketOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildBracketSection(order),
            timeline = orderDetailsTimelineProvider.mapToCancelled(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * All header colours and texts are keyed on the raw orderStatus string, not on the mapped
     * OrderStatus. styleForStatus returns a pair, which is split into the ring animation and the
     * icon tint.
     */
    private fun buildOrderInfo(order: BracketOrder): SupportHeader {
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
     * The list keeps insertion order. It holds seven fixed rows, then the header-items pass, then
     * the stop-loss and target rows, the time row, the extra and footer passes, and the note row
     * last.
     */
    private fun buildBracketSection(order: BracketOrder): ZennoVioDetailsTable {
        // priceType feeds both the title row and the header-items pass, so the two always agree.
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
        // The stop-loss row comes before the target row. Swapping these two calls swaps them in
        // the table.
        table.add(getBracketStatusItem(order))
        table.add(getTriggerItem(order))
        table.add(getTimeItem(order))
        addExtraItems(order, table)
        addFooterItems(order, table)
        table.add(getNoteItem(order))

        return ZennoVioDetailsTable(orderBookDetailsTextProvider.getFallbackLabel(context), table)
    }

    /**
     * The leading rows match buildBracketSection. Price and quantity rows take the place of the
     * stop-loss and target rows, and the tail is unchanged.
     */
    private fun buildBracketCompletedSection(order: BracketOrder): ZennoVioDetailsTable {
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
        // The provider receives the live list. Anything it adds lands after the product row and
        // before the rows added later.
        zennoVioDetailsTableItemProvider.saveAllWithKey(priceType, items, order)
    }

    private fun addExtraItems(order: Order, items: MutableList<TextPair>) {
        // saveList also gets the live list. It runs after the time row and before removeList.
        zennoVioDetailsTableItemProvider.saveList(order, items)
    }

    private fun addFooterItems(order: Order, items: MutableList<TextPair>) {
        // removeList receives the list after saveList has run. Anything it changes is in place
        // before the note row is appended.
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
     * The order is cast back to BracketOrder to read targetPrice.value, so a non-bracket Order
     * here throws ClassCastException. loadByName receives only the amount string from
     * formatPaiseAsRupees, not the order.
     */
    private fun getTriggerItem(order: Order) =
        zennoVioDetailsTableItemProvider.loadByName(
            AmountFormatter.formatPaiseAsRupees((order as BracketOrder).targetPrice.value)
        )

    /**
     * This reads stopLossTriggerPrice.value, not a status, and the lookup goes through loadByKey.
     * Apart from that it follows the same cast-and-format pattern as getTriggerItem.
     */
    private fun getBracketStatusItem(order: Order) =
        zennoVioDetailsTableItemProvider.loadByKey(
            AmountFormatter.formatPaiseAsRupees((order as BracketOrder).stopLossTriggerPrice.value)
        )

    private fun getPriceItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadSettings(order)

    private fun getQuantityItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadSummary(order)

    private fun getProductItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadStatus(order)
}
