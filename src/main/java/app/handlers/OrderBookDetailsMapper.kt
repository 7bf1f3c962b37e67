/*
 * Turns a trigger order into the model for the order-book detail screen. It picks one of four
 * builders by the order's mapped status and returns an EmptyOrderDetailsResult for any other
 * status. Every builder assembles the same five parts: a view state from the StateFactory, a
 * SupportHeader from buildOrderSummary, a ZennoVioDetailsTable, a timeline from the
 * status-specific OrderTimelineMapper call, and support content from ZennoVioDetailsUtil. The
 * tables differ only in which rows they gather, in what order, and in their title. The
 * ScreenRepository supplies the rows: some come back as single TextPairs, and for others the
 * repository is handed the growing list.
 */
package app.handlers

import android.content.Context
import app.orderbook.R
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
import orders2.TriggerOrder

/**
 * Maps an [Order] to an [OrderBookSupportItem] according to its order status.
 *
 * Handles mapping for
 *  - Successful orders
 *  - Cancelled orders
 *  - Rejected orders
 *  - Failed orders
 *
 * Any other status yields an [EmptyOrderDetailsResult].
 */
class OrderBookDetailsMapper(
    private val orderBookDetailsColorProvider: RemoteSourceFactory,
    private val orderBookDetailsTextProvider: ResourceProvider,
    private val zennoVioDetailsTableItemProvider: ScreenRepository,
    private val orderDetailsTimelineProvider: OrderTimelineMapper,
    private val orderBookDetailSupportDataProvider: StateFactory,
    private val context: Context
) : RequestHandler {

    /**
     * Main entry point - resolves the order status and builds the matching
     * OrderBookSupportItem model for that status.
     */
    override suspend fun handle(order: Order): Any {
        // The cast runs before the status is read, so every order passed here must be a
        // TriggerOrder, whatever its status. Any other Order subtype throws ClassCastException
        // instead of reaching the empty result.
        order as TriggerOrder
        // The raw status string is mapped once. Only SUCCESSFUL, CANCELLED, REJECTED and FAILED
        // get a full model; every other mapped value gives the empty result.
        val orderStatus = OrderStatusMapper.toOrderStatus(order.orderStatus)
        return when (orderStatus) {
            OrderStatus.SUCCESSFUL -> mapSuccessfulItem(order)
            OrderStatus.CANCELLED -> mapCancelledItem(order)
            OrderStatus.REJECTED -> mapRejectedItem(order)
            OrderStatus.FAILED -> mapFailedItem(order)
            else -> EmptyOrderDetailsResult()
        }
    }

    /**
     * Handles successful orders.
     * The details table also includes the quantity and price items.
     */
    suspend fun mapSuccessfulItem(order: Order): OrderBookSupportItem {
        // The mappers are public and can be called without going through handle, so each repeats
        // the cast; a non-TriggerOrder throws ClassCastException here too.
        order as TriggerOrder
        // This is the only path that uses buildSuccessfulDetails, which adds note, quantity and
        // price rows, and the only one that uses mapToExecuted for the timeline.
        return OrderBookSupportItem(
            orderBookDetailSupportDataProvider.createViewState(order),
            buildOrderSummary(order),
            buildSuccessfulDetails(order),
            orderDetailsTimelineProvider.mapToExecuted(order),
            ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }

    /**
     * Handles rejected orders - the details table uses a fixed title.
     */
    suspend fun mapRejectedItem(order: Order): OrderBookSupportItem {
        // The cast also smart-casts order so it can be passed to buildRejectedDetails, which takes
        // a TriggerOrder.
        order as TriggerOrder
        return OrderBookSupportItem(
            orderBookDetailSupportDataProvider.createViewState(order),
            buildOrderSummary(order),
            buildRejectedDetails(order),
            orderDetailsTimelineProvider.mapToRejected(order),
            ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }

    /**
     * Handles failed orders - the details table omits the footer items.
     */
    suspend fun mapFailedItem(order: Order): OrderBookSupportItem {
        order as TriggerOrder
        // Failed orders use buildCancelledDetails, the one table builder that never calls
        // addFooterItems, together with the failed timeline.
        return OrderBookSupportItem(
            orderBookDetailSupportDataProvider.createViewState(order),
            buildOrderSummary(order),
            buildCancelledDetails(order),
            orderDetailsTimelineProvider.mapToFailed(order),
            ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }

    /**
     * Handles cancelled orders.
     */
    suspend fun mapCancelledItem(order: Order): OrderBookSupportItem {
        order as TriggerOrder
        // Cancelled orders go through buildDetailsSection, which gathers the same rows in the same
        // order as the rejected table; only the title source differs.
        return OrderBookSupportItem(
            orderBookDetailSupportDataProvider.createViewState(order),
            buildOrderSummary(order),
            buildDetailsSection(order),
            orderDetailsTimelineProvider.mapToCancelled(order),
            ZennoVioDetailsUtil.buildSupportContent(context)
        )
    }


    /**
     * The raw status string drives most of the header: it picks the style pair and all three
     * colors, and it is part of the title key.
     */
    private fun buildOrderSummary(order: Order): SupportHeader {
        val colorTerm = order.orderStatus
        // styleForStatus returns a pair: first is passed as the stroke width, and second as the
        // last SupportHeader argument.
        val style = ZennoVioDetailsUtil.styleForStatus(colorTerm)
        val strokeWidth = style.first
        val backgroundColor = orderBookDetailsColorProvider.createFallback(colorTerm)
        val primaryColor = orderBookDetailsColorProvider.createPrimary(colorTerm)
        val secondaryColor = orderBookDetailsColorProvider.createSecondary(colorTerm)
        val listingType = order.transactionType

        // The title key combines status, transaction type and product type, while the subtitle
        // depends on status alone.
        val title = orderBookDetailsTextProvider.buildKey(
            colorTerm,
            listingType,
            order.productType
        )
        val subtitle = orderBookDetailsTextProvider.normalizeKey(colorTerm)

        // The date text is derived from the whole order, not from the status.
        val chartEntryDateText = orderBookDetailsTextProvider.getKeyFor(order)

        // The arguments are positional, so they must follow SupportHeader's constructor order;
        // note that the subtitle is passed before the title.
        return SupportHeader(
            backgroundColor,
            strokeWidth,
            subtitle,
            title,
            primaryColor,
            secondaryColor,
            chartEntryDateText,
            style.second
        )
    }

    /**
     * Each build*Item helper returns one row straight from the ScreenRepository, unchanged, so
     * changes to a row's content belong in the repository.
     */
    private fun buildAccountItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadPreview(order)
    }

    private fun buildSymbolItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadSummary(order)
    }

    private fun buildStatusItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadSettings(order)
    }

    private fun buildExchangeItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadConfig(order)
    }

    private fun buildTypeItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadAccount(order)
    }

    private fun buildPriceItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadDetails(order)
    }

    private fun buildQuantityItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadProfile(order)
    }

    private fun buildDateItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadHistory(order)
    }

    private fun buildNoteItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadStatus(order)
    }

    /**
     * This is the only row that needs the Android context and the caller's transactionType, which
     * every table builder takes from order.priceType.
     */
    private fun buildTitleItem(order: Order, transactionType: String): TextPair {
        return zennoVioDetailsTableItemProvider.loadWithContext(order, transactionType, context)
    }

    /**
     * The repository receives the live list, not a copy, so whatever it does shows in the table at
     * that point in the build sequence. The other add* helpers follow the same pattern.
     */
    private fun addHeaderItems(
        transactionType: String,
        items: MutableList<TextPair>,
        order: Order
    ) {
        zennoVioDetailsTableItemProvider.saveAll(transactionType, items, order)
    }

    private fun addMessageItems(
        transactionType: String,
        items: MutableList<TextPair>,
        order: Order
    ) {
        zennoVioDetailsTableItemProvider.saveAllWithKey(transactionType, items, order)
    }

    /**
     * Although the helper is called addFooterItems, it calls removeList; the effect on the list is
     * decided in the repository.
     */
    private fun addFooterItems(order: Order, items: MutableList<TextPair>) {
        zennoVioDetailsTableItemProvider.removeList(order, items)
    }

    private fun addTimelineItems(order: Order, items: MutableList<TextPair>) {
        zennoVioDetailsTableItemProvider.saveList(order, items)
    }

    private fun buildDetailsSection(order: TriggerOrder): ZennoVioDetailsTable {
        // priceType, not transactionType, is what gets passed as transactionType to the title,
        // header and message rows; the same holds in every table builder.
        val transactionType = order.priceType

        val items = mutableListOf(
            buildAccountItem(order),
            buildSymbolItem(order),
            buildStatusItem(order),
            buildTypeItem(order),
            buildTitleItem(order, transactionType),
            buildDateItem(order)
        )

        // Header rows are handled before message rows, and both before the exchange row, so
        // reordering these calls reorders the table.
        addHeaderItems(transactionType, items, order)
        addMessageItems(transactionType, items, order)

        items.add(buildExchangeItem(order))
        addTimelineItems(order, items)
        addFooterItems(order, items)

        // The action row is added after the repository has worked on the list, so it is always the
        // last row.
        items.add(buildActionItem(order))

        return ZennoVioDetailsTable(context.getString(R.string.order_details), items)
    }

    /**
     * Compared with the other tables, this one adds a note row after the date, skips the header
     * rows, and inserts quantity and then price before the exchange row.
     */
    private fun buildSuccessfulDetails(order: Order): ZennoVioDetailsTable {
        val transactionType = order.priceType

        val items = mutableListOf(
            buildAccountItem(order),
            buildSymbolItem(order),
            buildStatusItem(order),
            buildTypeItem(order),
            buildTitleItem(order, transactionType),
            buildDateItem(order),
            buildNoteItem(order)
        )

        addMessageItems(transactionType, items, order)

        items.add(buildQuantityItem(order))
        items.add(buildPriceItem(order))

        items.add(buildExchangeItem(order))
        addTimelineItems(order, items)
        addFooterItems(order, items)

        items.add(buildActionItem(order))

        // This is the only table whose title comes from the text provider's fallback label instead
        // of the order_details resource or a literal.
        val title = orderBookDetailsTextProvider.getFallbackLabel(context)

        return ZennoVioDetailsTable(title, items)
    }

    /**
     * Same rows as buildDetailsSection but without footer rows, so the action row directly follows
     * whatever addTimelineItems leaves.
     */
    private fun buildCancelledDetails(order: TriggerOrder): ZennoVioDetailsTable {
        val transactionType = order.priceType

        val items = mutableListOf(
            buildAccountItem(order),
            buildSymbolItem(order),
            buildStatusItem(order),
            buildTypeItem(order),
            buildTitleItem(order, transactionType),
            buildDateItem(order)
        )

        addHeaderItems(transactionType, items, order)
        addMessageItems(transactionType, items, order)

        items.add(buildExchangeItem(order))
        addTimelineItems(order, items)

        items.add(buildActionItem(order))

        return ZennoVioDetailsTable(context.getString(R.string.order_details), items)
    }

    private fun buildRejectedDetails(order: TriggerOrder): ZennoVioDetailsTable {
        val transactionType = order.priceType

        val items = mutableListOf(
            buildAccountItem(order),
            buildSymbolItem(order),
            buildStatusItem(order),
            buildTypeItem(order),
            buildTitleItem(order, transactionType),
            buildDateItem(order)
        )

        addHeaderItems(transactionType, items, order)
        addMessageItems(transactionType, items, order)

        items.add(buildExchangeItem(order))
        addTimelineItems(order, items)
        addFooterItems(order, items)

        items.add(buildActionItem(order))

        // The title here is a literal string, whereas buildDetailsSection and
        // buildCancelledDetails read R.string.order_details.
        return ZennoVioDetailsTable("Order details", items)
    }

    /**
     * Every table builder appends this row last.
     */
    private fun buildActionItem(order: Order): TextPair {
        return zennoVioDetailsTableItemProvider.loadCatalog(order)
    }
}
