/*
 * Status and rejection details of an order's latest update, both null when the JSON omits them.
 */
package orders2

import com.google.gson.annotations.SerializedName

class LastUpdateInfo {
    @SerializedName(value = "lastUpdateStatus")
    val lastUpdateStatus: String? = null

    @SerializedName(value = "rejectionInfo")
    val rejectionInfo: RejectionInfo? = null
}
