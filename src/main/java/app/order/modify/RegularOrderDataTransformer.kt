/*
 * Turns a regular order into the modify-sheet view model. The price type picks a market or limit
 * builder. The builder fills a purchase estimate with price, quantity, value, formatted amount and
 * quantity mode, then forwards it to the shared Defaults.createModel through modifyWithInfo.
 */
package app.order.modify

import app.format.AmountFormatter.paiseToRupees
import app.format.AmountFormatter.formatPaise
import app.order.modify.ModifyOrderDataTransformer.Defaults
import app.order.ModifyOrderBottomSheetVM
import orders2.Order
import orders2.RegularOrder
import app.orderform.OrderType
import app.orderform.PriceType
import app.orderform.QuantityMode
import app.order3.EmptyOrder
import app.order3.EstimatedOrder
import app.order3.LimitPurchase
import app.order3.MarketPurchase

internal class RegularOrderDataTransformer : ModifyOrderDataTransformer {
    override fun modify(response: Order): ModifyOrderBottomSheetVM {
        val regularOrder = response as RegularOrder
        // The cast throws for other subtypes. Unknown price types fall back to an EmptyOrder with
        // RegularMarket and cancel disabled.
        return when (PriceType.parse(response.priceType)) {
            PriceType.MARKET -> buildRegularMarket(regularOrder)
            PriceType.LIMIT -> buildRegularLimit(regularOrder)
            else -> modifyWithInfo(response, EmptyOrder(), OrderType.RegularMarket)
        }
    }

    override fun modifyWithInfo(
        zennoVioListItemResponse: Order,
        orderInfo: EstimatedOrder,
        orderType: OrderType,
        isCancelAllowed: Boolean
    ): ModifyOrderBottomSheetVM =
        Defaults.createModel(this, zennoVioListItemResponse, orderInfo, orderType, isCancelAllowed)

    fun computeValue(response: Order): String = Defaults.computeValue(this, response)
    fun isPlaced(response: Order): Boolean = Defaults.isPlaced(this, response)

    private fun buildRegularLimit(regularOrder: RegularOrder): ModifyOrderBottomSheetVM {
        // The amount is formatted with formatPaise rather than converted with paiseToRupees. The
        // purchase unit string is parsed into a QuantityMode.
        val orderInfo = LimitPurchase(
            paiseToRupees(regularOrder.limitPrice),
            regularOrder.quantity,
            computeValue(regularOrder),
            regularOrder.amount.let(::formatPaise),
            QuantityMode.parse(regularOrder.purchaseUnit)
        )
        // Cancel is offered only for PLACED orders.
        return modifyWithInfo(regularOrder, orderInfo, OrderType.RegularLimit, isPlaced(regularOrder))
    }

    private fun buildRegularMarket(regularOrder: RegularOrder): ModifyOrderBottomSheetVM {
        // Same fields as the limit builder, but priced from instrumentDetails.ltp and tagged
        // RegularMarket.
        val orderInfo = MarketPurchase(
            paiseToRupees(regularOrder.instrumentDetails.ltp),
            regularOrder.quantity,
            computeValue(regularOrder),
            regularOrder.amount.let(::formatPaise),
            QuantityMode.parse(regularOrder.purchaseUnit)
        )
        return modifyWithInfo(regularOrder, orderInfo, OrderType.RegularMarket, isPlaced(regularOrder))
    }
}
