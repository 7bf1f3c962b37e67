/*
 * Describes one order for a margin query, and Gson serializes it under the @SerializedName keys;
 * marginRequestType defaults to PLACE_ORDER, and the original* fields are optional and null by
 * default.
 */
package app.orders.request

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName

/**
 * originalStopLossTriggerPrice is written under the key originalTriggerPrice, and purchaseUnit has
 * no annotation, so Gson uses its field name as the key. Only quantity and purchaseUnit can be
 * read from outside the class.
 */
data class MarginRequest(
    @SerializedName("marginRequestType")
    private val marginRequestType: String = "PLACE_ORDER",
    @SerializedName("instrumentId")
    private val instrumentId: String,
    @SerializedName("transactionType")
    private val transactionType: String,
    @SerializedName("orderType")
    private val orderType: String,
    @SerializedName("productType")
    private val productType: String,
    @SerializedName("priceType")
    private val priceType: String,
    @SerializedName("ltp")
    private val ltp: Paise,
    @SerializedName("quantity")
    val quantity: Long,
    @SerializedName("limitPrice")
    private val limitPrice: Paise,
    @SerializedName("triggerPrice")
    private val triggerPrice: Price? = null,
    @SerializedName("stopLossTriggerPrice")
    private val stopLossTriggerPrice: Price? = null,
    @SerializedName("originalQuantity")
    private val originalQuantity: Int? = null,
    @SerializedName("originalLimitPrice")
    private val originalLimitPrice: Paise? = null,
    @SerializedName("originalTriggerPrice")
    private val originalStopLossTriggerPrice: Price? = null,
    val purchaseUnit:QuantityMode = QuantityMode.Quantity
)
