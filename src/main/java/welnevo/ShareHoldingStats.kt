/*
 * Holds a nullable change value read from the JSON key "change".
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class ShareHoldingStats(
    @SerializedName("change") val change: Float?

)
