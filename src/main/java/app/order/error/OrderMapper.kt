/*
 * Helpers that turn order data into display values and screen state. They parse order JSON with
 * the shared Gson instance and pick trigger or regular legs out of multi-leg orders. They also
 * choose time ranges and paging pointers, format times, amounts and labels, and build the
 * stop-loss state and entry-leg view models. None keeps state; each result depends only on its
 * arguments, the passed stores and the Android context used for strings.
 */
package app.order.error

import android.content.Context
import android.text.format.DateUtils
import app.format.AmountFormatter
import app.ipo.model.Application2
import app.orderform.PriceType
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orders2.OrderBookSyncStore
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.orders2.OrderStrings
import app.paging.model.UpdateType
import app.result.fallback.EntryLegVM
import app.result.fallback.OpenOrderScreenState
import app.result.fallback.OpenOrderSuccessItem
import app.ui.theme.ColorToken
import network.adapters.GsonProvider
import orders.ipo.status.OrdersBookIpoStore
import orders2.LegOrder
import orders2.MultiLegOrder
import orders2.Order
import orders2.OrderVariety
import uistate.DiscoveryState
import java.text.SimpleDateFormat
import java.util.Locale

object OrderMapper {

    /**
     * Loading state with no item, also returned when a stop-loss order has no legs.
     */
    fun progressState(): OpenOrderScreenState = OpenOrderScreenState(DiscoveryState.PROGRESS, null)

    /**
     * Gson throws on malformed JSON, and here nothing catches that.
     */
    fun parseOrderDetails(data: String): Application2 =
        GsonProvider.getGson().fromJson(data, Application2::class.java)

    /**
     * Parses each string in order, so one bad entry fails the whole list.
     */
    fun parseOrderDetailsList(ordersData: List<String>): List<Application2> {
        val ordersList = mutableListOf<Application2>()
        ordersData.forEach {
            ordersList.add(parseOrderDetails(it))
        }
        return ordersList
    }



    /**
     * Only a NEXT request yields a pointer from the IPO store; every other update type returns
     * null.
     */
    suspend fun fetchNextPage(type: UpdateType,store: OrdersBookIpoStore): String? {
        return when (type) {
            UpdateType.NEXT -> store.getNextPointer()
            else -> null
        }
    }





    fun parseOrderItem(data: String): Order {
        return GsonProvider.getGson().fromJson(data, Order::class.java)
    }

    fun parseOrderItemList(ordersData: List<String>): List<Order> {
        val ordersList = mutableListOf<Order>()

        ordersData.forEach {
            ordersList.add(parseOrderItem(it))
        }

        return ordersList
    }

    /**
     * Legs are matched by parsing each leg's `orderType`; an order that is not multi-leg yields an
     * empty list.
     */
    private fun getLegsOfType(order: Order, type: OrderVariety): List<LegOrder> {
        return if (order is MultiLegOrder) {
            order.legOrders.filter { OrderVariety.fromValue(it.orderType) == type }
        } else {
            emptyList()
        }
    }

    /**
     * Returns null when the order has no trigger legs.
     */
    fun getFirstTriggerLeg(zennoVioListItemResponse: Order): LegOrder? =
        getTriggerLegs(zennoVioListItemResponse).getOrNull(0)

    fun getTriggerLegs(zennoVioListItemResponse: Order): List<LegOrder> {
        return getLegsOfType(zennoVioListItemResponse, OrderVariety.TRIGGER)
    }

    /**
     * Returns null when the order has no regular legs.
     */
    fun getFirstRegularLeg(zennoVioListItemResponse: Order): LegOrder? =
        getRegularLegs(zennoVioListItemResponse).getOrNull(0)

    fun getRegularLegs(zennoVioListItemResponse: Order): List<LegOrder> {
        return getLegsOfType(zennoVioListItemResponse, OrderVariety.REGULAR)
    }

    private fun getOrderType(order: Order): PriceType = PriceType.parse(order.priceType)

    /**
     * Without an exchange order id the order's own created and updated times are used; otherwise
     * the exchange's registered and updated times are used.
     */
    fun getOrderTimeRange(order: Order): Pair<Long, Long> {
        return if (order.exchangeOrderId == null) {
            Pair(order.createdAt, order.updatedAt)
        } else {
            Pair(order.exchangeOrderRegisteredTime, order.exchangeOrderUpdatedTime)
        }
    }

    /**
     * A timestamp from today shows only the time, e.g. "3:05 PM". Other days add the date, with
     * the quoted semicolon printed literally. Both use the default locale and time zone.
     */
    fun formatTimestamp(timestamp: Long): String {
        val pattern = if (DateUtils.isToday(timestamp)) {
            "h:mm aa"
        } else {
            "dd MMM ';' hh:mm a"
        }
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(timestamp)
    }

    fun formatAmount(paise: Long): String = AmountFormatter.formatPaiseAsRupees(paise)

    /**
     * Product types other than delivery and intraday get an empty label.
     */
    fun getProductTypeLabel(productType: String, context: Context): String {
        return when (ProductType.parse(productType)) {
            ProductType.Delivery -> context.getString(OrderStrings.delivery)
            ProductType.Intraday -> context.getString(OrderStrings.intraday)
            else -> ""
        }
    }

    /**
     * Market orders show the float average price; limit orders show the limit price in paise
     * converted to rupees; other types show nothing.
     */
    fun getPriceLabel(zennoVioListItemResponse: Order): String {
        return when (getOrderType(zennoVioListItemResponse)) {
            PriceType.MARKET -> AmountFormatter.formatAmountFloat(zennoVioListItemResponse.averagePrice)
            PriceType.LIMIT -> formatAmount(zennoVioListItemResponse.limitPrice)
            else -> ""
        }
    }

    /**
     * NEXT and SYNC read different pointers from the store; other types return null.
     */
    suspend fun dispatchFetch(
        type: UpdateType,
        store: OrderBookSyncStore
    ): String? {
        return when (type) {
            UpdateType.NEXT -> store.getNextPointer()
            UpdateType.SYNC -> store.getSyncPointer()
            else -> null
        }
    }

    fun getTransactionTitle(context: Context, transactionType: String): String =
        "${context.getString(OrderStrings.transactionTitle)} - $transactionType"

    /**
     * Input that is neither BUY nor SELL returns the enum name of UNKNOWN, not a `value`.
     */
    fun getOppositeTransactionType(mainLegTransactionType: String): String {
        return when (TransactionType.parse(mainLegTransactionType)) {
            TransactionType.BUY -> TransactionType.SELL.value
            TransactionType.SELL -> TransactionType.BUY.value
            else -> TransactionType.UNKNOWN.name
        }
    }

    fun buildStopLossState(
        context: Context,
        amount: Long,
        triggerPrice: Long,
        mainLegOrderStatus: String,
        stopLossLegs: List<LegOrder>,
        filledQuantity: Long,
        totalQuantity: Long
    ): OpenOrderScreenState {
        // Only the first stop-loss leg is shown.
        if (stopLossLegs.isEmpty()) return progressState()
        val slLeg = stopLossLegs[0]
        val slStatus = OrderStatus.fromCode(slLeg.orderStatus)
        // While filling, the status text comes from the filled and total quantities passed in, not
        // from the leg.
        val slDetail = if (slStatus == OrderStatus.FILLING) {
            OrderStatusMapper.formatFillingProgress(filledQuantity, totalQuantity)
        } else {
            slStatus.code
        }
        val rupee = context.getString(OrderStrings.rupee)
        // Status color follows the stop-loss leg, while the title and subtitle colors follow the
        // main leg's status.
        return OpenOrderScreenState(
            DiscoveryState.SUCCESS,
            OpenOrderSuccessItem(
                title = "${context.getString(OrderStrings.stopLoss)} @${context.getString(OrderStrings.trigger)} ${formatAmount(triggerPrice)}",
                subTitle = "${context.getString(OrderStrings.amount)} $rupee${formatAmount(amount)}",
                status = OrderStatusMapper.resolveExitStatus(slDetail, OrderStatusMapper.toOrderStatus(mainLegOrderStatus)),
                statusColor = OrderStatusColors.statusTextColor(slStatus),
                titleColor = OrderStatusColors.mainLegPrimaryColor(mainLegOrderStatus),
                subTitleColor = OrderStatusColors.mainLegErrorColor(mainLegOrderStatus)
            )
        )
    }

    fun getDateRangeDays(endTime: Long, days: Int): Pair<Long, Long> {
        // One day in milliseconds; e.g. days = 7 gives a start 604,800,000 ms before `endTime`.
        val millisInDay = 86_400_000L
        return Pair(endTime - (days * millisInDay), endTime)
    }

    fun getBoltId2(zennoVioListItemResponse: Order) = zennoVioListItemResponse.instrumentDetails.boltId

    fun buildOrderItem(listItem: Order, context: Context): EntryLegVM {
        val orderType = OrderMapper.getOrderType(listItem)

        val tt = listItem.transactionType
        val status = listItem.orderStatus

        // Any price type other than LIMIT is labelled as market.
        val orderInfo = if (orderType == PriceType.LIMIT) {
            "${context.getString(OrderStrings.limit)} ${formatAmount(listItem.limitPrice)}"
        } else {
            context.getString(OrderStrings.market)
        }
        return EntryLegVM(
            header = "${context.getString(OrderStrings.entryLegTitle)} - $tt",
            headerColors = listOf(
                ColorToken.TEXT_MEDIUM_LITE,
                ColorToken.TEXT_MEDIUM_LITE,
                ColorToken.STATUS_SUCCESS
            ),
            description = "$tt @ $orderInfo",
            orderStatus = OrderStatusMapper.formatStatus(listItem, context),
            orderStatusColor = OrderStatusColors.statusTextColor(
                OrderStatusMapper.toOrderStatus(status)
            ),
        )
    }
}
