package app.orders.request

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName

/**
 * Trigger order request.
 */
data class TriggerOrderRequest(
    @SerializedName("orderType") val orderType: String,
    @SerializedName("instrumentId") val instrumentId: String,
    @SerializedName("transactionType") val transactionType: String,
    @SerializedName("productType") val productType: String,
    @SerializedName("priceType") val priceType: String,
    @SerializedName("limitPrice") val limitPrice: Long,
    @SerializedName("triggerPrice") val triggerPrice: Price,
    @SerializedName("quantity") val quantity: Long,
    @SerializedName("disclosedQuantity") val disclosedQuantity: Int = 0,
    @SerializedName("validity") val validity: String,
    @SerializedName("amo") val amo: Boolean = false,
    @SerializedName("purchaseUnit") val purchaseUnit: QuantityMode,
    @SerializedName("amount") val amount: Double = 0.0,
) : OrderRequest
