/*
 * Supplies the strings, routes and colors shown on order cards, read from the order and from
 * Android string resources through Context. The transformers call it once per card field, so each
 * method maps one part of an order to one display value. Several methods only delegate to
 * OrderMapper, OrderStatusMapper or OrderStatusColors.
 */
package fetching

import android.content.Context
import app.format.AmountFormatter
import app.navigation.route.Route
import app.order.error.OrderMapper
import app.order.error.OrderStatusColors
import app.orderform.PriceType
import app.orderform.QuantityMode
import app.orderform.TransactionType
import app.orderform.getLabel
import app.orderform.getPriceTypeLabel
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.orders2.OrderStrings
import orders2.Order
import orders2.Price
import app.ui.theme.ColorToken
class ZennoVioUiElementsProviderImpl(private val context: Context) : ItemPresenter {

    /**
     * Returns the instrument name unchanged.
     */
    override fun resolveName(order: Order): String {
        return order.instrumentDetails.name
    }

    /**
     * In amount mode, an amount of 500 gives "<txn> for <rupee>500 @ <type>". In quantity mode, 10
     * units at a LIMIT price give "<txn> 10 @ <type>:<price>". A non-null price then appends " |
     * <trigger price label> : <rupees>".
     */
    override fun resolveLabel(order: Order, price: Price?): String {
        val transactionTitle = TransactionType.parse(order.transactionType).getLabel(context)
        val priceType = PriceType.parse(order.priceType)
        val priceTypeText = priceType.getPriceTypeLabel(context)

        return if (QuantityMode.parse(order.purchaseUnit) == QuantityMode.Amount) {
            transactionTitle + " for " + context.getString(OrderStrings.rupee) + order.amount + " @ " + priceTypeText
        } else {
            // The price is shown inline for terminal orders and for LIMIT orders; other open
            // orders show only the price type.
            val showPriceInline = OrderStatusMapper.isTerminal(order.orderStatus) || priceType == PriceType.LIMIT
            val priceText = OrderMapper.getPriceLabel(order)
            val priceSuffix = if (showPriceInline) "$priceTypeText:$priceText" else priceTypeText

            val base = transactionTitle + " " + order.quantity + " @ " + priceSuffix
            if (price != null) {
                // price.value is converted from paise to rupees.
                val formatted = AmountFormatter.paiseToRupees(price.value)
                base + " | " + context.getString(OrderStrings.trigger_price) + " : " + formatted
            } else {
                base
            }
        }
    }

    override fun resolveIcon(order: Order): String {
        // Puts each ';'-separated part of the formatted timestamp on its own line; for example,
        // "a;b" becomes "a\nb".
        return OrderMapper.formatTimestamp(order.createdAt).split(";").joinToString("\n")
    }

    /**
     * Returns the same product type label as resolveHint.
     */
    override fun resolveSubtitle(order: Order): String {
        return resolveHint(order)
    }

    override fun resolveHint(order: Order): String {
        return OrderMapper.getProductTypeLabel(order.productType, context)
    }

    /**
     * Placed, filling and placing orders route to the modify screen through resolveKey. Every
     * other status routes to order details.
     */
    override fun resolveFormatted(order: Order, orderId: String): String {
        return when (OrderStatusMapper.toOrderStatus(order.orderStatus)) {
            OrderStatus.PLACED, OrderStatus.FILLING, OrderStatus.PLACING -> resolveKey(orderId)
            else -> Route.PortfolioRoute.OrderDetailsRoute.withOrder(orderId)
        }
    }

    override fun resolveKey(orderId: String): String {
        return Route.PortfolioRoute.ModifyOrdersRoute.withOrder(orderId)
    }

    /**
     * Leaves the status text formatting to OrderStatusMapper.
     */
    override fun resolveDescription(order: Order): String {
        return OrderStatusMapper.formatStatus(order, context)
    }

    /**
     * Parses the status with app.orderform.OrderStatus, a different enum from the
     * app.orders2.OrderStatus used elsewhere in this class. Statuses without an in-progress string
     * give "".
     */
    override fun resolveUrl(status: String): String {
        return when (app.orderform.OrderStatus.parse(status)) {
            app.orderform.OrderStatus.ACCEPTED -> context.getString(OrderStrings.placing_in_progress)
            app.orderform.OrderStatus.MODIFY_PLACED, app.orderform.OrderStatus.MODIFY_ACCEPTED -> context.getString(OrderStrings.modification_in_progress)
            app.orderform.OrderStatus.CANCEL_ACCEPTED, app.orderform.OrderStatus.CANCEL_PLACED -> context.getString(OrderStrings.cancellation_in_progress)
            else -> null
        }.orEmpty()
    }

    override fun resolveColor(order: Order): String {
        // Only an order flagged as a square-off order gets the uppercase tag; a null squareOffInfo
        // counts as not flagged.
        return if (order.squareOffInfo?.squareOffOrder == true) {
            context.getString(OrderStrings.auto_square_off).uppercase()
        } else {
            ""
        }
    }

    /**
     * The badge color is the same as OrderStatusColors.statusTextColor.
     */
    override fun createRenderer(orderStatus: OrderStatus): ColorToken {
        return OrderStatusColors.statusTextColor(orderStatus)
    }
}
