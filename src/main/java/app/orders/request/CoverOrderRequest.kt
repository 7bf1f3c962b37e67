/*
 * Holds the JSON body for a cover order: the bracket request's fields without a target price, so
 * only the stop-loss trigger guards the position. Gson maps each property to its @SerializedName
 * key.
 */
package app.orders.request

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName

/**
 * limitPrice and ltp are plain Long values, while stopLossTriggerPrice uses Price. purchaseUnit
 * takes a QuantityMode, and amount is 0.0 when the caller omits it.
 */
data class CoverOrderRequest(
    @SerializedName(
        "orderType"
    ) private val orderType: String,
    @SerializedName(
        "instrumentId"
    ) private val instrumentId: String,
    @SerializedName(
        "transactionType"
    ) private val transactionType: String,
    @SerializedName(
        "productType"
    ) private val productType: String,
    @SerializedName(
        "priceType"
    ) private val priceType: String,
    @SerializedName(
        "limitPrice"
    ) private val limitPrice: Long,
    @SerializedName(
        "ltp"
    ) private val ltp: Long,
    @SerializedName(
        "stopLossTriggerPrice"
    ) private val stopLossTriggerPrice: Price,
    @SerializedName(
        "quantity"
    ) private val quantity: Long,
    @SerializedName(
        "disclosedQuantity"
    ) private val disclosedQuantity: Int = 0,
    @SerializedName(
        "validity"
    ) private val validity: String,
    @SerializedName(
        "amo"
    ) private val amo: Boolean = false,
    @SerializedName(
        "purchaseUnit"
    ) private val purchaseUnit: QuantityMode,
    @SerializedName(
        "amount"
    ) private val amount: Double = 0.0
) : OrderRequest
