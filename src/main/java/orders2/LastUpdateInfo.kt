package orders2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable and stay null when never set.
 */
class LastUpdateInfo {
    @c_2(value = "lastUpdateStatus")
    val lastUpdateStatus: String? = null

    @c_2(value = "rejectionInfo")
    val rejectionInfo: RejectionInfo? = null
}
