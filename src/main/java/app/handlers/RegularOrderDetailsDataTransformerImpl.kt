/*
 * Builds the details-screen model for a regular order. Each of the four handled statuses gets its
 * own table builder. handle casts the order, maps its raw status and dispatches; any other status
 * returns EmptyOrderDetailsResult. The successful path builds the richest table, with product,
 * price and quantity rows. Cancelled, failed and rejected build tables without those rows, and
 * they differ in their heading source and in whether the footer pass runs. Every builder shares
 * the header, support data and support content, and ScreenRepository supplies all rows in call
 * order.
 */
package app.handlers

import android.content.Context
import app.R
import orderbook.EmptyOrderDetailsResult
import orderbook.OrderBookSupportItem
import orderbook.ZennoVioDetailsTable
import orderbook.SupportHeader
import orderbook.TextPair
import app.orderbook.timeline.OrderTimelineMapper
import app.orders.mapping.ZennoVioDetailsUtil
import app.orders.mapping.RemoteSourceFactory
import app.orders.mapping.ResourceProvider
import app.orders.mapping.ScreenRepository
import app.orders.mapping.StateFactory
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import orders2.Order
import orders2.RegularOrder

/**
 * All builders draw on these providers. context also resolves R.string.order_details for two of
 * the tables.
 */
class RegularOrderDetailsDataTransformerImpl(
    private val orderBookDetailsColorProvider: RemoteSourceFactory,
    private val orderBookDetailsTextProvider: ResourceProvider,
    private val zennoVioDetailsTableItemProvider: ScreenRepository,
    private val orderDetailsTimelineProvider: OrderTimelineMapper,
    private val orderBookDetailSupportDataProvider: StateFactory,
    private val context: Context
) : RequestHandler {


    override suspend fun handle(order: Order): Any {
        // A non-RegularOrder throws ClassCastException before its status is mapped. After the
        // cast, order is smart-cast for the when.
        order as RegularOrder
        // Any status other than these four returns an empty result and makes no provider calls.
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
     * Successful orders get buildTriggerSection. It is the only regular table with product, price
     * and quantity rows.
     */
    suspend fun toSuccessfulResult(order: Order): Any {
        order as RegularOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildTriggerSection(order),
            timeline = orderDetailsTimelineProvider.mapToExecuted(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * Failed orders use the compact table, so their table skips the removeList pass.
     */
    suspend fun toFailedResult(order: Order): Any {
        order as RegularOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildRegularCompactSection(order),
            timeline = orderDetailsTimelineProvider.mapToFailed(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * Rejected orders use buildRegularLegacySection. Its rows match buildRegularSection, but its
     * heading is a fixed string.
     */
    suspend fun toRejectedResult(order: Order): Any {
        order as RegularOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildRegularLegacySection(order),
            timeline = orderDetailsTimelineProvider.mapToRejected(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * Cancelled orders use buildRegularSection, whose heading comes from R.string.order_details.
     */
    suspend fun toCancelledResult(order: Order): Any {
        order as RegularOrder
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createViewState(order),
            header = buildOrderInfo(order),
            zennoVioDetailsTable = buildRegularSection(order),
            timeline = orderDetailsTimelineProvider.mapToCancelled(order),
            supportVM = ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * This builder takes the base Order type because it reads only fields available on Order.
     * Colours, title and subtitle are keyed on the raw orderStatus string.
     */
    private fun buildOrderInfo(order: Order): SupportHeader {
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
     * There are six fixed rows, then the header-items pass, the time row, the extra and footer
     * passes, and the note row. Unlike the successful table, there is no product row.
     */
    private fun buildRegularSection(order: RegularOrder): ZennoVioDetailsTable {
        val orderInfo = order.priceType
        val table = mutableListOf<TextPair>()
        table.add(getOrderNumberItem(order))
        table.add(getSideItem(order))
        table.add(getStatusItem(order))
        table.add(getExchangeItem(order))
        table.add(getTitleItem(order, orderInfo))
        table.add(getDateItem(order))
        addHeaderItems(orderInfo, table, order)
        table.add(getTimeItem(order))
        addExtraItems(order, table)
        addFooterItems(order, table)
        table.add(getNoteItem(order))
        // The heading is resolved from string resources through context.
        return ZennoVioDetailsTable(context.getString(R.string.order_details), table)
    }

    // Footer items are not added to this table.
    private fun buildRegularCompactSection(order: RegularOrder): ZennoVioDetailsTable {
        // The order of calls matches buildRegularSection through addExtraItems. After that, the
        // note row follows directly.
        val orderInfo = order.priceType
        val table = mutableListOf<TextPair>()

        table.add(getOrderNumberItem(order))
        table.add(getSideItem(order))
        table.add(getStatusItem(order))
        table.add(getExchangeItem(order))
        table.add(getTitleItem(order, orderInfo))
        table.add(getDateItem(order))

        addHeaderItems(orderInfo, table, order)

        table.add(getTimeItem(order))
        addExtraItems(order, table)

        table.add(getNoteItem(order))

        return ZennoVioDetailsTable(
            context.getString(
                R.string.order_details
            ), table
        )
    }

    /**
     * The row sequence is identical to buildRegularSection. Only the heading differs: it is the
     * literal "Order details", not a resource lookup.
     */
    private fun buildRegularLegacySection(order: RegularOrder): ZennoVioDetailsTable {
        val orderInfo = order.priceType
        val table = mutableListOf<TextPair>()
        table.add(getOrderNumberItem(order))
        table.add(getSideItem(order))
        table.add(getStatusItem(order))
        table.add(getExchangeItem(order))
        table.add(getTitleItem(order, orderInfo))
        table.add(getDateItem(order))
        addHeaderItems(orderInfo, table, order)
        table.add(getTimeItem(order))
        addExtraItems(order, table)
        addFooterItems(order, table)
        table.add(getNoteItem(order))
        return ZennoVioDetailsTable("Order details", table)
    }

    /**
     * This takes the base Order type, since every call here works on Order. The product row sits
     * before the header-items pass, and the price, quantity and time rows follow it.
     */
    private fun buildTriggerSection(order: Order): ZennoVioDetailsTable {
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

        // Of the regular tables, only this one takes its heading from getFallbackLabel(context).
        return ZennoVioDetailsTable(orderBookDetailsTextProvider.getFallbackLabel(context), table)
    }


    // --- Shared helpers ---

    private fun addHeaderItems(priceType: String, items: MutableList<TextPair>, order: Order) {
        // The provider receives the live list and can change it in place. Its rows land before the
        // time row in every regular table.
        zennoVioDetailsTableItemProvider.saveAllWithKey(priceType, items, order)
    }

    private fun addExtraItems(order: Order, items: MutableList<TextPair>) {
        // saveList works on the same list after the time row is added.
        zennoVioDetailsTableItemProvider.saveList(order, items)
    }

    private fun addFooterItems(order: Order, items: MutableList<TextPair>) {
        // removeList runs after saveList in every builder here except the compact table.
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
     * The price and quantity rows are used only by buildTriggerSection.
     */
    private fun getPriceItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadSettings(order)
    private fun getQuantityItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadSummary(order)

    /**
     * The product row is used only by buildTriggerSection, and it is placed before the
     * header-items pass.
     */
    private fun getProductItem(order: Order): TextPair = zennoVioDetailsTableItemProvider.loadStatus(order)

}
