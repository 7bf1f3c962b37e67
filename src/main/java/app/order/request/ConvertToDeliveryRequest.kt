package app.order.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Identifies a position by ppRefId and names the product types to convert between.
 */
data class ConvertToDeliveryRequest(
    @c_2("ppRefId")
    val ppRefId: String,
    @c_2("fromProductType")
    val fromProductType: String,
    @c_2("toProductType")
    val toProductType: String
)
