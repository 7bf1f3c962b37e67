/*
 * Immutable snapshot of the line chart's state: loading and error flags, chart data, chart type
 * and optional x-axis bounds.
 */
package chart.lineChart

import app.chart.BasicLineChartData
import chart.lineChart.type.ChartType
import com.github.mikephil.charting.data.Entry

data class LineChartUiState(
    val isLoading : Boolean = false,
    val isError : Boolean = false,
    val lineChartData : BasicLineChartData<Entry>? = null,
    val type: ChartType = ChartType.ONE_DAY,
    val xMin : Long? = null,
    val xMax : Long? = null )
