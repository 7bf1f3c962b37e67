/*
 * Turns a trigger order into the modify-sheet view model. The price type chooses a stop-loss
 * market or limit builder. Each builder places the converted trigger price second in its estimate,
 * then routes through modifyWithInfo to Defaults.createModel. The provider sends the TRIGGER
 * variety here, so the input must be a TriggerOrder.
 */
package app.order.modify

import app.format.AmountFormatter.paiseToRupees
import app.format.AmountFormatter.formatPaise
import app.order.modify.ModifyOrderDataTransformer.Defaults
import app.order.ModifyOrderBottomSheetVM
import orders2.TriggerOrder
import orders2.Order
import app.orderform.OrderType
import app.orderform.PriceType
import app.orderform.QuantityMode
import app.order3.EmptyOrder
import app.order3.EstimatedOrder
import app.order3.LimitTriggerPurchase
import app.order3.MarketTriggerPurchase

internal class StopLossOrderDataTransformer : ModifyOrderDataTransformer {
    /**
     * The local is named multiLegOrder but holds a TriggerOrder, and the cast throws for any other
     * subtype.
     */
    override fun modify(response: Order): ModifyOrderBottomSheetVM {
        val multiLegOrder = response as TriggerOrder
        return when (PriceType.parse(response.priceType)) {
            PriceType.MARKET -> buildStopLossMarket(multiLegOrder)
            // An unrecognised price type yields an EmptyOrder labelled RegularMarket, not a
            // stop-loss type, with cancel disabled by the interface default.
            PriceType.LIMIT -> buildStopLossLimit(multiLegOrder)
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

    /**
     * Unlike the regular purchases, the trigger price comes second, before quantity. It is taken
     * from the order's triggerPrice and converted from paise.
     */
    private fun buildStopLossLimit(multiLegOrder: TriggerOrder): ModifyOrderBottomSheetVM {
        val orderInfo = LimitTriggerPurchase(
            paiseToRupees(multiLegOrder.limitPrice),
            paiseToRupees(multiLegOrder.triggerPrice.value),
            multiLegOrder.quantity,
            computeValue(multiLegOrder),
            multiLegOrder.amount.let(::formatPaise),
            QuantityMode.parse(multiLegOrder.purchaseUnit)
        )
        // The order type is StopLossLimit, and cancel is allowed only when the status maps to
        // PLACED.
        return modifyWithInfo(multiLegOrder, orderInfo, OrderType.StopLossLimit, isPlaced(multiLegOrder))
    }

    private fun buildStopLossMarket(multiLegOrder: TriggerOrder): ModifyOrderBottomSheetVM {
        // Mirrors the limit builder's argument order, with instrumentDetails.ltp in place of the
        // limit price.
        val orderInfo = MarketTriggerPurchase(
            paiseToRupees(multiLegOrder.instrumentDetails.ltp),
            paiseToRupees(multiLegOrder.triggerPrice.value),
            multiLegOrder.quantity,
            computeValue(multiLegOrder),
            multiLegOrder.amount.let(::formatPaise),
            QuantityMode.parse(multiLegOrder.purchaseUnit)
        )
        // Tagged StopLossMarket, with the same PLACED-only cancel rule.
        return modifyWithInfo(multiLegOrder, orderInfo, OrderType.StopLossMarket, isPlaced(multiLegOrder))
    }
}
