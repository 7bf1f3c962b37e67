package app.analyst

/** The split of the day's open buy and sell quantities, each as a fraction from 0 to 1. */
data class BuySellPercent(
    val buyTitle: String,
    val buyRatio: Float,
    val sellTitle: String,
    val sellRatio: Float,
)
