/*
 * Gson-mapped totals: a Double total, a Long updatedAt, and per-category Detail entries.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Stats(
    @SerializedName("updatedAt")
    val updatedAt: Long,
    @SerializedName("total")
    val total: Double,
    @SerializedName("details")
    val details: List<Detail>
)
