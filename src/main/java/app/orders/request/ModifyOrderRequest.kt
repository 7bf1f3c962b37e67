/*
 * Holds changes to the order named by orderId, and every other field is nullable and defaults to
 * null, so a caller sets only the fields it changes.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

/**
 * orderId fulfils OrderIdentifiable and, having no annotation, is serialized under its own name.
 */
class ModifyOrderRequest(
    @SerializedName("priceType")
    private val priceType: String? = null,
    @SerializedName("limitPrice")
    private val limitPrice: Paise? = null,
    @SerializedName("triggerPrice")
    private val triggerPrice: Price? = null,
    @SerializedName("quantity")
    private val quantity: Long? = null,
    @SerializedName("disclosedQuantity")
    private val disclosedQuantity: Paise? = null,
    @SerializedName("validity")
    private val validity: String? = null,
    @SerializedName("ltp")
    private val ltp: Paise? =null,
    override val orderId: String
): OrderIdentifiable
