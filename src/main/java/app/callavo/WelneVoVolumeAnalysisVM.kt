/*
 * Describes a volume-analysis section: optional latest-duration labelled values with their title,
 * optional bar chart data and duration labels, and a required Float-to-Float value map.
 */
package app.callavo

import app.callavo.BalanceSheetLatestDurationVM as LabelledValue

data class WelneVoVolumeAnalysisVM(
    val title: String,
    val description: String,
    val latestDurationData: List<LabelledValue>?,
    val latestDurationDisplayTitle:String?,
    val barChartData:List<app.chart.BarChartData>?,
    val durationList: List<String>?,
    val valueMap:Map<Float, Float>,
)
