/*
 * Wraps a ppRefId string under the JSON key ppRefId.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

data class PpRefIdRequest(
    @SerializedName("ppRefId")
    private val ppRefId: String
)
