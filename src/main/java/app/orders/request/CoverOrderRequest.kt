package app.orders.request

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same fields as BracketOrderRequest except targetPrice, which this type has no field for. All
 * fields are private. Unset defaults are zero disclosed quantity, amo false and amount 0.0.
 */
data class CoverOrderRequest(
    @c_2(
        "orderType"
    ) private val orderType: String,
    @c_2(
        "instrumentId"
    ) private val instrumentId: String,
    @c_2(
        "transactionType"
    ) private val transactionType: String,
    @c_2(
        "productType"
    ) private val productType: String,
    @c_2(
        "priceType"
    ) private val priceType: String,
    @c_2(
        "limitPrice"
    ) private val limitPrice: Long,
    @c_2(
        "ltp"
    ) private val ltp: Long,
    @c_2(
        "stopLossTriggerPrice"
    ) private val stopLossTriggerPrice: Price,
    @c_2(
        "quantity"
    ) private val quantity: Long,
    @c_2(
        "disclosedQuantity"
    ) private val disclosedQuantity: Int = 0,
    @c_2(
        "validity"
    ) private val validity: String,
    @c_2(
        "amo"
    ) private val amo: Boolean = false,
    @c_2(
        "purchaseUnit"
    ) private val purchaseUnit: QuantityMode,
    @c_2(
        "amount"
    ) private val amount: Double = 0.0
) : OrderRequest
