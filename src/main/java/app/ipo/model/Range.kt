/*
 * Gson-mapped Long bounds, used by Category for price and investment ranges.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Range(
    @SerializedName("min")
    val min: Long,
    @SerializedName("max")
    val max: Long
)
