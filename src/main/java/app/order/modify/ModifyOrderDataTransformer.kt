/*
 * Declares the contract every modify transformer implements, plus a Defaults object that holds the
 * shared logic. Implementations call modify with a raw order, build an EstimatedOrder, and then
 * call modifyWithInfo. In every shown implementation that forwards to Defaults.createModel, which
 * copies the order's common fields into ModifyOrderBottomSheetVM.
 */
package app.order.modify

import app.instrument.icon.ImageUrlBuilder
import app.order.ModifyOrderBottomSheetVM
import orders2.Order
import app.orderform.OrderStatus as OrderFormStatus
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orderform.ValidityType
import app.order3.EstimatedOrder
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper

interface ModifyOrderDataTransformer {
    fun modify(response: Order): ModifyOrderBottomSheetVM
    /**
     * isCancelAllowed defaults to false. Three-argument calls from implementations, such as their
     * fallback branches, therefore disable cancelling.
     */
    fun modifyWithInfo(
        zennoVioListItemResponse: Order,
        orderInfo: EstimatedOrder,
        orderType: OrderType,
        isCancelAllowed: Boolean = false
    ): ModifyOrderBottomSheetVM

    // Shared implementations used by every transformer
    object Defaults {
        /**
         * Maps the raw status string through OrderStatusMapper and returns true only for PLACED.
         */
        fun isPlaced(transformer: ModifyOrderDataTransformer, response: Order): Boolean =
            OrderStatusMapper.toOrderStatus(response.orderStatus) == OrderStatus.PLACED

        /**
         * Multiplies averagePrice by quantity as stored, with no paise conversion, and stringifies
         * the product. For example, averagePrice 250 and quantity 4 give the string form of 1000.
         */
        fun computeValue(transformer: ModifyOrderDataTransformer, response: Order): String =
            (response.averagePrice * response.quantity).toString()

        /**
         * Copies common order fields into the view model. Unlike the estimate built by the
         * transformers, instrumentDetails.ltp is passed here unconverted, and the icon URL is
         * derived from ppRefId.
         */
        fun createModel(
            transformer: ModifyOrderDataTransformer,
            zennoVioListItemResponse: Order,
            orderInfo: EstimatedOrder,
            orderType: OrderType,
            isCancelAllowed: Boolean
        ): ModifyOrderBottomSheetVM =
            ModifyOrderBottomSheetVM(
                TransactionType.parse(zennoVioListItemResponse.transactionType),
                ProductType.parse(zennoVioListItemResponse.productType),
                orderType,
                zennoVioListItemResponse.instrumentDetails.exchange,
                ValidityType.from(zennoVioListItemResponse.validity),
                zennoVioListItemResponse.disclosedQuantity.toInt(),
                zennoVioListItemResponse.instrumentDetails.name,
                orderInfo,
                isCancelAllowed,
                zennoVioListItemResponse.instrumentDetails.ltp,
                zennoVioListItemResponse.quantity,
                ImageUrlBuilder.buildIconUrl(zennoVioListItemResponse.instrumentDetails.ppRefId),
                OrderFormStatus.parse(zennoVioListItemResponse.orderStatus),
                zennoVioListItemResponse.filledQuantity
            )
    }
}
