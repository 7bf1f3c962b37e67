/*
 * Maps one shareholding entry: a timestamp string, the shareholder type and the holding
 * percentage, each null when missing.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoShareHolding(
    @SerializedName("holdingTimestamp")
    val holdingTimestamp: String?,
    @SerializedName("shareholderType")
    val shareholderType: String?,
    @SerializedName("holdingPercentage")
    val holdingPercentage: Float?
)
