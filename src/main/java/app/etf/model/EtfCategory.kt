package app.etf.model

import com.google.gson.annotations.SerializedName

/**
 * One ETF category of the ETFs home page and how many ETFs it holds.
 */
data class EtfCategory(
    @SerializedName("category") val category: String,
    @SerializedName("title") val title: String,
    @SerializedName("count") val count: Int,
)
