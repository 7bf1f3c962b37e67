/*
 * Displays one bar series by extending the app's BarChart, repeating its static setup and
 * installing a RoundedBarRenderer. setChartData turns a single BarChartData into one data set that
 * keeps the library's default bar width, then applies the given formatter to the value labels.
 */
package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.BarChartData
import chart.render.RoundedBarRenderer
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Single bar chart, for displaying just 1 Bar Graph, using MPAndroidChart
 */
class SingleBarChart @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : app.chart2.BarChart(context, attrs, defStyleAttr) {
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

		setFitBars(true)
		// The renderer shares this chart's animator and viewport handler and replaces the default
		// bar renderer for all drawing of this chart.
		val roundedBarRenderer = RoundedBarRenderer(this, animator, viewPortHandler)
        roundedBarRenderer.setRadius(100f)
		this.setRenderer(roundedBarRenderer)
	}

    fun setChartData(chartData: BarChartData, valueFormatter: ValueFormatter) {
		val barEntries = ArrayList<BarEntry>()
		val barDataSets = ArrayList<BarDataSet>()

        for (entry in chartData.entries) {
			barEntries.add(BarEntry( entry.x, entry.y))
		}
		val barDataSet = BarDataSet(barEntries, "")
		barDataSet.setColor(chartData.barColor)
		// Unlike the parent's setBarChartData, value drawing is left at the library default rather
		// than taken from drawValuesEnabled.
		barDataSets.add(barDataSet)

		val barData = BarData(barDataSets)
		barData.setValueTextSize(12f)
		data = barData

        data?.setValueFormatter(valueFormatter)
		notifyDataSetChanged()
		invalidate()
	}
}
