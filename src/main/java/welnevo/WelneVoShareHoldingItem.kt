/*
 * Pairs a time string with its list of WelneVoShareHoldingItemData holdings; either may be null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoShareHoldingItem(
    @SerializedName("time")
    val time: String?,
    @SerializedName("holdings")
    val holdings: List<WelneVoShareHoldingItemData>?
)
