/*
 * Turns a bracket order into the view model for the modify-order bottom sheet. modify reads the
 * order's price type and picks the market or limit builder. Each builder converts the order's
 * paise prices to rupees and packs them, with the stop-loss, target and estimated loss and profit,
 * into an estimate object. It then passes that estimate to modifyWithInfo, which delegates to the
 * shared Defaults.createModel. The input must be a BracketOrder, which the provider guarantees by
 * routing only the BP_SL variety here.
 */
package app.order.modify

import app.format.AmountFormatter.paiseToRupees
import app.order.modify.ModifyOrderDataTransformer.Defaults
import app.order.ModifyOrderBottomSheetVM
import orders2.BracketOrder
import orders2.Order
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.PriceType
import app.order3.EmptyOrder
import app.order3.EstimatedOrder
import app.order3.MarketProfitLossOrder
import app.order3.ProfitLossOrder

internal class BracketOrderDataTransformer : ModifyOrderDataTransformer {
    override fun modify(response: Order): ModifyOrderBottomSheetVM {
        val bracketOrder = response as BracketOrder
        // The cast above throws ClassCastException for any other Order subtype. A price type other
        // than MARKET or LIMIT falls back to an EmptyOrder estimate with OrderType.RegularMarket.
        // That call omits isCancelAllowed, so the interface default of false applies.
        return when (PriceType.parse(response.priceType)) {
            PriceType.MARKET -> buildBracketMarket(bracketOrder)
            PriceType.LIMIT -> buildBracketLimit(bracketOrder)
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
     * The limit price drives the estimate. Estimated loss and profit are converted and then
     * widened to Double.
     */
    private fun buildBracketLimit(bracketOrder: BracketOrder): ModifyOrderBottomSheetVM {
        val orderInfo = ProfitLossOrder(
            paiseToRupees(bracketOrder.limitPrice),
            bracketOrder.quantity,
            computeValue(bracketOrder),
            paiseToRupees(bracketOrder.stopLossTriggerPrice.value),
            paiseToRupees(bracketOrder.targetPrice.value),
            paiseToRupees(bracketOrder.derivedBracketOrderAttributes.estimatedLoss).toDouble(),
            paiseToRupees(bracketOrder.derivedBracketOrderAttributes.estimatedProfit).toDouble(),
            ComplexOrderKind.Bracket
        )
        // isPlaced becomes isCancelAllowed, so cancelling is offered only while the order's status
        // maps to PLACED.
        return modifyWithInfo(bracketOrder, orderInfo, OrderType.GroupOrderLimit, isPlaced(bracketOrder))
    }

    private fun buildBracketMarket(bracketOrder: BracketOrder): ModifyOrderBottomSheetVM {
        // Same slots as the limit builder, except the price comes from instrumentDetails.ltp
        // instead of limitPrice.
        val orderInfo = MarketProfitLossOrder(
            paiseToRupees(bracketOrder.instrumentDetails.ltp),
            bracketOrder.quantity,
            computeValue(bracketOrder),
            paiseToRupees(bracketOrder.stopLossTriggerPrice.value),
            paiseToRupees(bracketOrder.targetPrice.value),
            paiseToRupees(bracketOrder.derivedBracketOrderAttributes.estimatedLoss).toDouble(),
            paiseToRupees(bracketOrder.derivedBracketOrderAttributes.estimatedProfit).toDouble(),
            ComplexOrderKind.Bracket
        )
        return modifyWithInfo(bracketOrder, orderInfo, OrderType.GroupOrderMarket, isPlaced(bracketOrder))
    }
}
