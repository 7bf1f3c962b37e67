/*
 * Bundles a title, a description and required combined chart data for one section.
 */
package app.callavo

import app.chart.CombinedChartData

data class WelneVoEarningPerShareVM(
    val title: String,
    val description: String,
    val chartData: CombinedChartData,
)
