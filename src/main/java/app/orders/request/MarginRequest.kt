package app.orders.request

import app.orderform.QuantityMode
import com.google.gson.annotations.SerializedName as c_2

/**
 * marginRequestType is "PLACE_ORDER" unless given, and the original* fields stay null unless set.
 * originalStopLossTriggerPrice is tagged originalTriggerPrice. Only quantity and purchaseUnit can
 * be read from outside.
 */
data class MarginRequest(
    @c_2("marginRequestType")
    private val marginRequestType: String = "PLACE_ORDER",
    @c_2("instrumentId")
    private val instrumentId: String,
    @c_2("transactionType")
    private val transactionType: String,
    @c_2("orderType")
    private val orderType: String,
    @c_2("productType")
    private val productType: String,
    @c_2("priceType")
    private val priceType: String,
    @c_2("ltp")
    private val ltp: Paise,
    @c_2("quantity")
    val quantity: Long,
    @c_2("limitPrice")
    private val limitPrice: Paise,
    @c_2("triggerPrice")
    private val triggerPrice: Price? = null,
    @c_2("stopLossTriggerPrice")
    private val stopLossTriggerPrice: Price? = null,
    @c_2("originalQuantity")
    private val originalQuantity: Int? = null,
    @c_2("originalLimitPrice")
    private val originalLimitPrice: Paise? = null,
    @c_2("originalTriggerPrice")
    private val originalStopLossTriggerPrice: Price? = null,
    val purchaseUnit:QuantityMode = QuantityMode.Quantity
)
