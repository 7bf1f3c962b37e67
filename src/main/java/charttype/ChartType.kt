package charttype

/** The web chart's providers, by the ids the chart preferences store ("ciq", "tv"). */
enum class ChartType(val value: String) {
    CHART_IQ("ciq"),
    TRADING_VIEW("tv"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): ChartType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
