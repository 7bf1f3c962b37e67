package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * The timestamp stays a raw String; no percentage range is enforced here.
 */
data class WelneVoShareHolding(
    @c_2("holdingTimestamp")
    val holdingTimestamp: String?,
    @c_2("shareholderType")
    val shareholderType: String?,
    @c_2("holdingPercentage")
    val holdingPercentage: Float?
)
