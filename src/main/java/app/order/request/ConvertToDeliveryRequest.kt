/*
 * Request body that names one instrument by ppRefId and the product types to convert from and to.
 */
package app.order.request

import com.google.gson.annotations.SerializedName

data class ConvertToDeliveryRequest(
    @SerializedName("ppRefId")
    val ppRefId: String,
    @SerializedName("fromProductType")
    val fromProductType: String,
    @SerializedName("toProductType")
    val toProductType: String
)
