/*
 * Sets up an MPAndroidChart bar chart as a static display with no legend, description, axes, grid
 * or touch, then fills it through setBarChartData. Each BarChartData becomes one coloured data
 * set, and the draw-values flag is read only while those sets are built.
 */
package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.BarChartData
import androidx.compose.ui.graphics.toArgb
import app.theme.ThemeState
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Bar chart, for displaying Bar Graph, using MPAndroidChart
 */
open class BarChart @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.github.mikephil.charting.charts.BarChart(context, attrs, defStyleAttr) {
	
	/**
	 * Copied into each data set only inside setBarChartData, so setDrawValuesEnabled must be
	 * called before the data is set to have any effect.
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
		isDoubleTapToZoomEnabled = false

		xAxis.setEnabled(false)

		// Hide right y-axis
		axisRight.setEnabled(false)
		// Hide left y-axis
		axisLeft.setEnabled(false)
		axisLeft.setDrawGridLines(false)

		setFitBars(true)
	}

	fun setBarChartData(barChartData: List<BarChartData>, valueFormatter: ValueFormatter) {
        // The label colour is read once from the theme state's current value, so a later theme
        // change is not applied until this method runs again.
        val themeColors = ThemeState.instance.stateFlow.value.colors
        val labelColor = themeColors.labelColor.toArgb()

        val barData = BarData()
		for (chart in barChartData) {
			val entries = ArrayList<BarEntry>()
			for (point in chart.entries) {
				entries.add(BarEntry( point.x, point.y))
			}
			val dataSet = BarDataSet(entries, "")
			dataSet.setColor(chart.barColor)
			dataSet.setDrawValues(drawValuesEnabled)
			barData.addDataSet(dataSet)
		}

        axisLeft.setTextColor(labelColor)
        axisRight.setTextColor(labelColor)
        xAxis.setTextColor(labelColor)

		// Width is in x units, so bars at consecutive whole-number x values, such as 0, 1 and 2,
		// touch with no gap.
		barData.setBarWidth(1f)

		data = barData

		data?.setValueFormatter(valueFormatter)
		data?.setValueTextSize(10f)
		notifyDataSetChanged()
		invalidate()
	}

	fun setDrawValuesEnabled(enabled: Boolean) {
		drawValuesEnabled = enabled
	}
	
}
