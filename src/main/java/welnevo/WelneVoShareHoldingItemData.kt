/*
 * Pairs a WelneVoShareHolding with its ShareHoldingStats, read from the shareholding and stats
 * keys.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoShareHoldingItemData(
    @SerializedName("shareholding")
    val shareholding: WelneVoShareHolding?,
    @SerializedName("stats")
    val stats: ShareHoldingStats?
)
