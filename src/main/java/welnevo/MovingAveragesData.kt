package welnevo

import com.google.gson.annotations.SerializedName

/**
 * The moving averages section: the averages by name and how many signals were positive or
 * negative.
 */
data class MovingAveragesData(
    @SerializedName("data")
    val summary: MovingAverageSummary?
) : WelneVoResponse()

/** [items] name each average; tradeCounts counts its positive and negative signals. */
data class MovingAverageSummary(
    @SerializedName("items")
    val items: List<MovingAverageItem>?,
    @SerializedName("tradeCounts")
    val tradeCounts: MovingAverageTradeCounts?
)

/** value is the simple average over the named period, secondValue the exponential one. */
data class MovingAverageItem(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: Double?,
    @SerializedName("secondValue")
    val secondValue: Double?
)

data class MovingAverageTradeCounts(
    @SerializedName("successCount")
    val successCount: Int?,
    @SerializedName("errorCount")
    val errorCount: Int?
)
