package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property limits is annotated with the singular string limit.
 */
data class BreakupItem(
    @c_2("count")
    val count: Int,

    @c_2("limit")
    val limits: Limits,
)
