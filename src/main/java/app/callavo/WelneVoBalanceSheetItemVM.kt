/*
 * Carries one balance-sheet item: a combined chart, the latest-duration labelled values and their
 * title, a filter name, and graph items for every duration, all nullable.
 */
package app.callavo

import app.callavo.BalanceSheetLatestDurationVM as LabelledValue
import app.chart.CombinedChartData

data class WelneVoBalanceSheetItemVM(
    val combinedChartData: CombinedChartData?,
    val latestDurationData: List<LabelledValue>?,
    val latestDurationDisplayTitle:String?,
    val filterDisplayName: String?,
    val allDurationData:List<GraphItem>?
)
