package series

/**
 * One series a line chart asks for: the instrument [key], the time range [from]..[to] and the
 * candle [interval]; the chart's x axis ends at [range].
 */
data class ChartSeriesData(
    val key: String,
    val from: Long,
    val to: Long,
    val interval: String,
    val range: Long = to,
)
