/*
 * One line series: its chart entries and a single line color.
 */
package app.chart

import com.github.mikephil.charting.data.Entry

data class LineChartData(val entries: List<Entry>, val lineColor: Int)
