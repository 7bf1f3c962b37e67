package chartdata

import com.google.gson.annotations.SerializedName

/**
 * A line chart's closing prices: one point per candle, in time order, and the previous day's
 * close the change is drawn against. Prices in paise.
 */
data class ChartResponseData(
    @SerializedName("points") val points: List<Point> = emptyList(),
    @SerializedName("prevClose") val prevClose: Long? = null,
) {
    data class Point(
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("price") val price: Long,
    )
}
