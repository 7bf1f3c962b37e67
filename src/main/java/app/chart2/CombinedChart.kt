/*
 * Shows bar and line series together on one MPAndroidChart combined chart with touch off, a bottom
 * x axis and a left y axis that shows labels only. setChartData converts the bar and line lists
 * into library data sets through buildBarData and buildLineData. It colours the axis labels from
 * the theme and fits the x range to the data before assigning it. Bars follow the left axis and
 * lines the right one, so each series type is scaled against its own y range even though the right
 * axis is hidden.
 */
package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.BarChartData
import app.chart.CombinedChartData
import app.chart.LineChartData
import app.theme.ApeTheme
import app.theme.ThemeState
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import androidx.compose.ui.graphics.toArgb

/**
 * Combined chart, combines bar chart and line chart. see [BarChart] and [LineChart] for more details
 */
class CombinedChart @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.github.mikephil.charting.charts.CombinedChart(context, attrs, defStyleAttr) {
	init {
		legend.setEnabled(false) // Hide the legend
		// Remove description
		description.setEnabled(false)
		setTouchEnabled(false)
		setScaleEnabled(false)
		setDrawGridBackground(false)
		setPinchZoom(false)
		isDoubleTapToZoomEnabled = false
		// Enable x-axis at the bottom
		xAxis.setEnabled(true)
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
		xAxis.setDrawGridLines(false)
		xAxis.setDrawAxisLine(false)

		// Hide right y-axis lines
		axisRight.setDrawAxisLine(false)
		axisRight.setEnabled(false)
		axisLeft.setDrawGridLines(false)
		axisLeft.setDrawAxisLine(false)
		axisRight.setDrawGridLines(false)
		axisRight.setDrawAxisLine(false)
		axisLeft.setEnabled(true)
	}

    private fun buildBarData(barCharts : List<BarChartData>) : BarData {
		val barChartData = BarData()
		for (chart in barCharts) {
			val entries = ArrayList<BarEntry>()
			for (point in chart.entries) {
				entries.add(BarEntry(point.x, point.y))
			}
			val dataSet = BarDataSet(entries, "")
			dataSet.setColor(chart.barColor)
			dataSet.setDrawValues(false)
			barChartData.addDataSet(dataSet)
			dataSet.setAxisDependency(axisLeft.axisDependency)
		}

		// Width is in x units, so with whole-number x steps of 1 neighbouring bars touch.
		barChartData.setBarWidth(1f)

		return barChartData
	}

    private fun buildLineData(lineCharts : List<LineChartData>) : LineData {
		val lineData = LineData()
		for (chart in lineCharts) {
			val entries = ArrayList<Entry>()
			for (point in chart.entries) {
				entries.add(Entry(point.x, point.y))
			}
			val dataSet = LineDataSet(entries, "")
			dataSet.setColor(chart.lineColor)
			dataSet.setLineWidth(2f)
			dataSet.setDrawCircles(false)
			dataSet.setDrawValues(false)
			dataSet.setDrawCircleHole(false)
			dataSet.setAxisDependency(axisRight.axisDependency)
			lineData.addDataSet(dataSet)
		}

		return lineData
	}

	fun setChartData(combinedChartData: CombinedChartData) {
		// The cast throws ClassCastException if the theme state holds anything other than
		// ApeTheme.
		val themeColors = (ThemeState.instance.stateFlow.value as ApeTheme).colors
		val labelColor = themeColors.textSecondary.toArgb()


		val combinedData = CombinedData()

		xAxis.setValueFormatter(combinedChartData.xAxisFormatter)

		// setData is overloaded by data type, so the line call is stored beside the bars and does
		// not replace them.
		combinedData.setData(buildBarData(combinedChartData.barData))
		combinedData.setData(buildLineData(combinedChartData.lineData))

		xAxis.setTextColor(labelColor)
		axisRight.setTextColor(labelColor)
		axisLeft.setTextColor(labelColor)

		// Bars take priority for the x range, and line data sets it only when there are no bar
		// lists. The first list's first entry and the last list's last entry must exist, since
		// first() and last() throw on empty lists, and entries are expected in ascending x. For
		// bar x values 0 to 6, the axis spans -1 to 7 with 7 labels. With both lists empty,
		// earlier limits stay in place.
		if (combinedChartData.barData.isNotEmpty()) {
			xAxis.setAxisMinimum(combinedChartData.barData.first().entries.first().x - 1)
			xAxis.setAxisMaximum((combinedChartData.barData.last().entries.last().x + 1))
			xAxis.setLabelCount(combinedChartData.barData.first().entries.size)
		} else if (combinedChartData.lineData.isNotEmpty()) {
			xAxis.setAxisMinimum(combinedChartData.lineData.first().entries.first().x - 1)
			xAxis.setAxisMaximum((combinedChartData.lineData.last().entries.last().x + 1))
			xAxis.setLabelCount(combinedChartData.lineData.first().entries.size)
		}

		// Assigning data makes the library recompute its ranges, so only a redraw is requested
		// here.
		data = combinedData
		invalidate()
	}
}
