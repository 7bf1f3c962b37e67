/*
 * Holds the body of a regular limit or market order. Its fields are private and reach JSON only
 * through Gson's field access, under their @SerializedName keys.
 */
package app.orders.request

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName

/**
 * The defaults (zero disclosed quantity, no amo, zero amount) apply only to callers that leave
 * them out, since OrderRequestBuilder always passes all three.
 */
data class RegularOrderRequest(
    @SerializedName("orderType")
    private val orderType : String,
    @SerializedName("instrumentId")
    private val instrumentId: String,
    @SerializedName("transactionType")
    private val transactionType: String,
    @SerializedName("productType")
    private val productType: String,
    @SerializedName("priceType")
    private val priceType: String,
    @SerializedName("limitPrice")
    private val limitPrice: Paise,
    @SerializedName("quantity")
    private val quantity : Long,
    @SerializedName("disclosedQuantity")
    private val disclosedQuantity : Int = 0,
    @SerializedName("validity")
    private val validity : String,
    @SerializedName("amo")
    private val amo : Boolean = false,
    @SerializedName("purchaseUnit")
    private val purchaseUnit : QuantityMode,
    @SerializedName("amount")
    private val amount : Double = 0.0


):OrderRequest{



}
