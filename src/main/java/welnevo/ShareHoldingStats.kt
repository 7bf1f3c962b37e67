package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * change has no default and may be null, which differs from zero.
 */
data class ShareHoldingStats(
    @c_2("change") val change: Float?

)
