package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.BarChartData
import app.chart.CombinedChartData
import app.chart.LineChartData
import app.theme.AppTheme
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import e1.k1_2

/**
 * Combined chart, combines bar chart and line chart. see [BarChart] and [LineChart] for more details
 */
class CombinedChart @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : app.chart2.CombinedChart(context, attrs, defStyleAttr) {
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
		xAxis.L(false)
		xAxis.M(false)

		// Hide right y-axis lines
		axisRight.M(false)
		axisRight.setEnabled(false)
		axisLeft.L(false)
		axisLeft.M(false)
		axisRight.L(false)
		axisRight.M(false)
		axisLeft.setEnabled(true)
	}

    /**
     * Makes one BarDataSet per BarChartData, copying each point's x and y into a BarEntry.
     */
    private fun buildBarData(barCharts : List<BarChartData>) : BarData {
		val barChartData = BarData()
		for (chart in barCharts) {
			val entries = ArrayList<BarEntry>()
			for (point in chart.points) {
				entries.add(BarEntry(point.x, point.y))
			}
			val dataSet = BarDataSet(entries, "")
			dataSet.o0(chart.color)
			dataSet.p0(false)
			barChartData.a(dataSet)
			dataSet.n0(axisLeft.T())
		}

		barChartData.w(1f)

		return barChartData
	}

    private fun buildLineData(lineCharts : List<LineChartData>) : LineData {
		val lineData = LineData()
		for (chart in lineCharts) {
			val entries = ArrayList<Entry>()
			for (point in chart.points) {
				entries.add(Entry(point.x, point.y))
			}
			val dataSet = LineDataSet(entries, "")
			dataSet.o0(chart.color)
			dataSet.C0(2f)
			dataSet.D0(false)
			dataSet.p0(false)
			dataSet.E0(false)
			dataSet.n0(axisRight.T())
			lineData.a(dataSet)
		}

		return lineData
	}

	fun setChartData(combinedChartData: CombinedChartData) {
		// Theme colours are read once per call, so a theme change reaches the axes only on the
		// next setChartData.
		val themeColors = AppTheme.stateFlow.value.colors
		val labelColor = k1_2.k(themeColors.axisLabel)


		val combinedData = CombinedData()

		xAxis.S(combinedChartData.valueFormatter)

		combinedData.D(buildBarData(combinedChartData.barChartData))
		combinedData.E(buildLineData(combinedChartData.lineData))

		xAxis.h(labelColor)
		axisRight.h(labelColor)
		axisLeft.h(labelColor)

		// Bar data takes precedence over line data for the x bounds. first() and last() follow
		// list order, not the smallest and largest x, and throw NoSuchElementException when the
		// chosen series has no points. With both lists empty, the axis keeps its earlier settings.
		if (combinedChartData.barChartData.isNotEmpty()) {
			// Bounds sit one unit beyond the first and last x, so points from 1 to 7 give 0 and 8.
			xAxis.K(combinedChartData.barChartData.first().points.first().x - 1)
			xAxis.J((combinedChartData.barChartData.last().points.last().x + 1))
			// The count comes from the first series only.
			xAxis.P(combinedChartData.barChartData.first().points.size)
		} else if (combinedChartData.lineData.isNotEmpty()) {
			xAxis.K(combinedChartData.lineData.first().points.first().x - 1)
			xAxis.J((combinedChartData.lineData.last().points.last().x + 1))
			xAxis.P(combinedChartData.lineData.first().points.size)
		}

		data = combinedData
		invalidate()
	}
}
