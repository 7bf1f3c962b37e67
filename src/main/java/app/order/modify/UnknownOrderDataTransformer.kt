/*
 * Fallback transformer for order varieties the provider does not route elsewhere. It reads no
 * variety-specific fields, always sends an EmptyOrder labelled RegularLimit to
 * Defaults.createModel, and leaves cancel disabled through the interface default. Unlike the
 * fallback branches in the other transformers, it uses RegularLimit rather than RegularMarket.
 */
package app.order.modify

import app.order.modify.ModifyOrderDataTransformer.Defaults
import app.order.ModifyOrderBottomSheetVM
import orders2.Order
import app.orderform.OrderType
import app.order3.EmptyOrder
import app.order3.EstimatedOrder

internal class UnknownOrderDataTransformer : ModifyOrderDataTransformer {
    override fun modify(response: Order): ModifyOrderBottomSheetVM =
        modifyWithInfo(response, EmptyOrder(), OrderType.RegularLimit)

    override fun modifyWithInfo(
        zennoVioListItemResponse: Order,
        orderInfo: EstimatedOrder,
        orderType: OrderType,
        isCancelAllowed: Boolean
    ): ModifyOrderBottomSheetVM =
        Defaults.createModel(this, zennoVioListItemResponse, orderInfo, orderType, isCancelAllowed)
}
