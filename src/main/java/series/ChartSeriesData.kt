package series

/**
 * One series a line chart asks for: the instrument [key], the time range [from]..[to] and the
 * candle [interval].
 */
data class ChartSeriesData(
    val key: String,
    val from: Long,
    val to: Long,
    val interval: String,
)
