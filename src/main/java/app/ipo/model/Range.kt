package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both bounds are Longs, and nothing here checks that min is at most max.
 */
data class Range(
    @c_2("min")
    val min: Long,
    @c_2("max")
    val max: Long
)
