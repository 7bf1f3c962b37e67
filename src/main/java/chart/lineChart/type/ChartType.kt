package chart.lineChart.type

private const val MINUTE = 60_000L
private const val DAY = 24 * 60 * MINUTE

/**
 * A line chart's time range: its tab [label], the candle [interval] asked of the history API and
 * its length in milliseconds ([bucketSize]), how far back it reaches ([span]) and how a point's
 * time is written on the chart's marker ([dateFormat]).
 */
enum class ChartType(
    val label: String,
    val interval: String,
    val bucketSize: Long,
    val span: Long,
    val dateFormat: String,
) {
    ONE_DAY("1D", "1", MINUTE, DAY, "hh:mm a"),
    ONE_WEEK("1W", "15", 15 * MINUTE, 7 * DAY, "dd MMM, hh:mm a"),
    ONE_MONTH("1M", "60", 60 * MINUTE, 30 * DAY, "dd MMM, hh:mm a"),
    ONE_YEAR("1Y", "1D", DAY, 365 * DAY, "dd MMM yyyy"),
    FIVE_YEAR("5Y", "1W", 7 * DAY, 5 * 365 * DAY, "dd MMM yyyy");

    /** The time the x axis ends at, set from the last series loaded (a day chart's session end). */
    var rangeEnd: Long? = null
        private set

    fun applyRange(range: Long) {
        rangeEnd = range
    }
}
