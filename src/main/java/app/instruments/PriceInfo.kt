package app.instruments

/**
 * All four values are whole numbers, so no fractional part is held.
 */
data class PriceInfo(
    @pd.c_2("change") val change: Long,
    @pd.c_2("changePercentage") val changePercentage: Long,
    @pd.c_2("ltp") val ltp: Long,
    @pd.c_2("strike") val strike: Int
)
