/*
 * Turns order-form values into a request body. The shared fields (order, instrument, side,
 * product, price type, quantities, validity, amo flag, purchase unit, amount) go unchanged into
 * every request, while the prices come from iOrderTypeInfo, whose runtime type also picks the
 * request class: regular gets a limit price, stop-loss adds a trigger, cover adds ltp and a
 * stop-loss trigger, and bracket adds a target on top of those.
 */
package app.orders.request

import app.orderform.QuantityMode

/**
 * Keeps no state beyond its constructor values, so toOrderRequest can be called more than once.
 * Each call builds a new request and calls the iOrderTypeInfo price methods again.
 */
class OrderRequestBuilder(
    private val orderType: String,
    private val instrumentId: String,
    private val transactionType: String,
    private val productType: String,
    private val priceType: String,
    private val quantity: Long,
    private val disclosedQuantity: Int,
    private val validity: String,
    private val amo: Boolean,
    private val iOrderTypeInfo: OrderTypeInfo,
    private val purchaseUnit: QuantityMode,
    private val amount: Double
) {
    /**
     * Returns the request class that matches iOrderTypeInfo. Any OrderTypeInfo that is none of the
     * four handled kinds throws IllegalStateException.
     */
    fun toOrderRequest() : OrderRequest {
        // Branches are tested in order, so an object that implements more than one of these
        // interfaces gets the first match. The smart casts work because iOrderTypeInfo is a
        // private val.
        return when (iOrderTypeInfo) {

            is RegularOrderTypeInfo ->
                RegularOrderRequest(
                    orderType = orderType,
                    instrumentId = instrumentId,
                    transactionType = transactionType,
                    productType = productType,
                    priceType = priceType,
                    limitPrice = iOrderTypeInfo.limitPrice(),
                    quantity = quantity,
                    disclosedQuantity = disclosedQuantity,
                    validity = validity,
                    amo = amo,
                    purchaseUnit = purchaseUnit,
                    amount = amount

                )

            is StopLossOrderTypeInfo ->
                TriggerOrderRequest(
                    orderType = orderType,
                    instrumentId = instrumentId,
                    transactionType = transactionType,
                    productType = productType,
                    priceType = priceType,
                    limitPrice = iOrderTypeInfo.limitPrice(),
                    triggerPrice = iOrderTypeInfo.triggerPrice(),
                    quantity = quantity,
                    disclosedQuantity = disclosedQuantity,
                    validity = validity,
                    amo = amo,
                    purchaseUnit = purchaseUnit,
                    amount = amount
                )

            is CoverOrderTypeInfo -> CoverOrderRequest(
                orderType = orderType,
                instrumentId = instrumentId,
                transactionType = transactionType,
                productType = productType,
                priceType = priceType,
                limitPrice = iOrderTypeInfo.limitPrice(),
                ltp = iOrderTypeInfo.ltp(),
                stopLossTriggerPrice = iOrderTypeInfo.stopLossTriggerPrice(),
                quantity = quantity,
                disclosedQuantity = disclosedQuantity,
                validity = validity,
                amo = amo,
                purchaseUnit = purchaseUnit,
                amount = amount

            )

            is BracketOrderTypeInfo -> BracketOrderRequest(
                orderType = orderType,
                instrumentId = instrumentId,
                transactionType = transactionType,
                productType = productType,
                priceType = priceType,
                limitPrice = iOrderTypeInfo.limitPrice(),
                ltp = iOrderTypeInfo.ltp(),
                stopLossTriggerPrice = iOrderTypeInfo.stopLossTriggerPrice(),
                targetPrice = iOrderTypeInfo.targetPrice(),
                quantity = quantity,
                disclosedQuantity = disclosedQuantity,
                validity = validity,
                amo = amo,
                purchaseUnit = purchaseUnit,
                amount = amount
            )

            else -> throw IllegalStateException("Invalid order type info")
        }
    }
}
