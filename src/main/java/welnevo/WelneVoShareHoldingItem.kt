package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Groups holdings under one time string; holdings may be null, not only empty.
 */
data class WelneVoShareHoldingItem(
    @c_2("time")
    val time: String?,
    @c_2("holdings")
    val holdings: List<WelneVoShareHoldingItemData>?
)
