/*
 * Maps one price-change row: a duration label, highlights, high, low, change and changePercent,
 * plus prevClose as Long?.
 */
package welnevo

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null. changePercent alone is a var, so it can be reassigned after
 * parsing.
 */
data class WelneVoPriceChangeAnalysisItem(
    @SerializedName("keyHighlights")
    val keyHighlights: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("high")
    val high: Float? = null,
    @SerializedName("low")
    val low: Float? = null,
    @SerializedName("change")
    val change: Float? = null,
    @SerializedName("changePercent")
    var changePercent: Float? = null,
    @SerializedName("prevClose")
    val prevClose: Long? = null
)
