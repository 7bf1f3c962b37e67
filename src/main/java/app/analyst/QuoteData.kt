package app.analyst

import ema.EmaRowData

/**
 * The overview's quote: its label-value rows (last price, high, low, open, close, volume) and its
 * numbers in rupees: the 52-week high and low, the day's change and change percent, the last
 * traded price and the circuit limits, and the open buy and sell quantities.
 */
data class QuoteData(
    val emaRowData: List<Any>,
    val highOpen: Float,
    val lowClose: Float,
    val change: Float,
    val changePercentage: Float,
    val bid: Float,
    val upper: Double,
    val lower: Double,
    val totalBuyQuantity: Double = 0.0,
    val totalSellQuantity: Double = 0.0,
) {
    val list: List<EmaRowData> get() = emaRowData.filterIsInstance<EmaRowData>()
}
