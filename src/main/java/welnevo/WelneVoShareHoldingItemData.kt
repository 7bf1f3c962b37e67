package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs the shareholding breakdown with its stats; either may be null.
 */
data class WelneVoShareHoldingItemData(
    @c_2("shareholding")
    val shareholding: WelneVoShareHolding?,
    @c_2("stats")
    val stats: ShareHoldingStats?
)
