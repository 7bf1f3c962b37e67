/*
 * Turns a cover order into the modify-sheet view model, following the same flow as the bracket
 * transformer. The price type selects a market or limit builder. The builder fills a profit-loss
 * estimate tagged ComplexOrderKind.Cover and hands it to the shared Defaults.createModel. Only the
 * stop-loss leg and estimated loss are carried, and the class is open for subclassing.
 */
package app.order.modify

import app.format.AmountFormatter.paiseToRupees
import app.order.modify.ModifyOrderDataTransformer.Defaults
import app.order.ModifyOrderBottomSheetVM
import orders2.CoverOrder
import orders2.Order
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.PriceType
import app.order3.EmptyOrder
import app.order3.EstimatedOrder
import app.order3.MarketProfitLossOrder
import app.order3.ProfitLossOrder

internal open class CoverOrderDataTransformer : ModifyOrderDataTransformer {
    override fun modify(response: Order): ModifyOrderBottomSheetVM {
        val coverOrder = response as CoverOrder
        // The cast throws for non-CoverOrder input. Unrecognised price types get an EmptyOrder
        // with RegularMarket and cancel disabled through the interface default.
        return when (PriceType.parse(response.priceType)) {
            PriceType.MARKET -> buildCoverMarket(coverOrder)
            PriceType.LIMIT -> buildCoverLimit(coverOrder)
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

    private fun buildCoverLimit(coverOrder: CoverOrder): ModifyOrderBottomSheetVM {
        // The target price and estimated profit slots, which the bracket transformer fills, are
        // fixed at 0f and 0.0 because only the stop-loss leg is read from the order.
        val orderInfo = ProfitLossOrder(
            paiseToRupees(coverOrder.limitPrice),
            coverOrder.quantity,
            computeValue(coverOrder),
            paiseToRupees(coverOrder.stopLossTriggerPrice.value),
            0f,
            paiseToRupees(coverOrder.derivedCoverOrderAttributes.estimatedLoss).toDouble(),
            0.0,
            ComplexOrderKind.Cover
        )
        return modifyWithInfo(coverOrder, orderInfo, OrderType.GroupOrderLimit, isPlaced(coverOrder))
    }

    private fun buildCoverMarket(coverOrder: CoverOrder): ModifyOrderBottomSheetVM {
        // The market variant uses instrumentDetails.ltp as its price. It keeps the same zeroed
        // target and profit slots.
        val orderInfo = MarketProfitLossOrder(
            paiseToRupees(coverOrder.instrumentDetails.ltp),
            coverOrder.quantity,
            computeValue(coverOrder),
            paiseToRupees(coverOrder.stopLossTriggerPrice.value),
            0f,
            paiseToRupees(coverOrder.derivedCoverOrderAttributes.estimatedLoss).toDouble(),
            0.0,
            ComplexOrderKind.Cover
        )
        // Cancel is allowed only when the status maps to PLACED.
        return modifyWithInfo(coverOrder, orderInfo, OrderType.GroupOrderMarket, isPlaced(coverOrder))
    }
}
