/*
 * One breakup bucket: a count and its Limits, read from key limit.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class BreakupItem(
    @SerializedName("count")
    val count: Int,

    @SerializedName("limit")
    val limits: Limits,
)
