package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only orderId is required; every other field defaults to null.
 */
class ModifyOrderRequest(
    @c_2("priceType")
    private val priceType: String? = null,
    @c_2("limitPrice")
    private val limitPrice: Paise? = null,
    @c_2("triggerPrice")
    private val triggerPrice: Price? = null,
    @c_2("quantity")
    private val quantity: Long? = null,
    @c_2("disclosedQuantity")
    private val disclosedQuantity: Paise? = null,
    @c_2("validity")
    private val validity: String? = null,
    @c_2("ltp")
    private val ltp: Paise? =null,
    override val orderId: String
): OrderIdentifiable
