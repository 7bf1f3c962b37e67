/*
 * Pairs a list of possibly null holders with bar chart data for one shareholding item.
 */
package app.callavo

import app.chart.BarChartData

data class ShareHoldingItemVM(
    val holders: List<Holder?>,
    val barChartData: BarChartData
)
