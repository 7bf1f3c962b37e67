/*
 * Groups bar and line series with an x-axis formatter and labels; the defaults are a plain
 * ValueFormatter and no labels.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter

data class CombinedChartData(val barData: List<BarChartData>,
                             val lineData: List<LineChartData>,
                             val xAxisFormatter: ValueFormatter = ValueFormatter(),
                             val xLabels: List<String> = emptyList())
