package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.BarChartData
import app.theme.AppTheme
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import e1.k1_2

/**
 * Bar chart, for displaying Bar Graph, using MPAndroidChart
 */
class BarChart @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : app.chart2.BarChart(context, attrs, defStyleAttr) {
	
	/**
	 * This is read only when setBarChartData builds its data sets. Changing it affects the next
	 * call, not the data already shown.
	 */
	private var drawValuesEnabled: Boolean = false

	init {
		legend.setEnabled(false) // Hide the legend
		// Remove description
		description.setEnabled(false)
		setTouchEnabled(false)
		setDragEnabled(false)
		setScaleEnabled(false)
		setDrawGridBackground(false)
		setPinchZoom(false)
		setDoubleTapToZoomEnabled(false)

		xAxis.setEnabled(false)

		// Hide right y-axis
		axisRight.setEnabled(false)
		// Hide left y-axis
		axisLeft.setEnabled(false)
		axisLeft.M(false)

		setFitBars(true)
	}

	fun setBarChartData(barChartData: List<BarChartData>, valueFormatter: ValueFormatter) {
        // Theme colours are read once per call, so a later theme change shows only after the next
        // call.
        val themeColors = AppTheme.stateFlow.value.colors
        val labelColor = k1_2.k(themeColors.axisLabel)

        val barData = BarData()
		// Each list item becomes one data set. An empty list leaves the chart with a BarData
		// holding no data sets.
		for (chart in barChartData) {
			val entries = ArrayList<BarEntry>()
			for (point in chart.points) {
				entries.add(BarEntry( point.x, point.y))
			}
			val dataSet = BarDataSet(entries, "")
			dataSet.o0(chart.color)
			dataSet.p0(drawValuesEnabled)
			barData.a(dataSet)
		}

        axisLeft.h(labelColor)
        axisRight.h(labelColor)
        xAxis.h(labelColor)

		barData.w(1f)

		data = barData

		data.t(valueFormatter)
		data.u(10f)
		v()
		invalidate()
	}

	fun setDrawValuesEnabled(enabled: Boolean) {
		drawValuesEnabled = enabled
	}
	
}
