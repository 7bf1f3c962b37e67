package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * changePercent alone is mutable; prevClose is a Long while the other prices are Floats.
 */
data class WelneVoPriceChangeAnalysisItem(
    @c_2("keyHighlights")
    val keyHighlights: String? = null,
    @c_2("duration")
    val duration: String? = null,
    @c_2("high")
    val high: Float? = null,
    @c_2("low")
    val low: Float? = null,
    @c_2("change")
    val change: Float? = null,
    @c_2("changePercent")
    var changePercent: Float? = null,
    @c_2("prevClose")
    val prevClose: Long? = null
)
