package app.analyst

/** The analysts' consensus: one bar per recommendation (buy, sell, hold) and how many analysts gave one. */
data class AnalystRecommendations(
    val bars: List<BarWidget>,
    val totalNumber: Int,
)

/** One recommendation's label and its share of all recommendations, in percent. */
data class BarWidget(
    val label: String,
    val percentage: Float,
)
