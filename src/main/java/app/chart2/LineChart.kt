package app.chart2

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.chart.BasicLineChartData
import app.chart.Trend
import app.ui.util.empty
import chart.render.BitmapHighlightRenderer
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart as MpLineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import res.ids.ImageResIds

/**
 * Line chart without legend, description or axes.
 */
class LineChart @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MpLineChart(context, attrs, defStyleAttr) {
    init {
        legend.setEnabled(false) // Hide the legend
        // Remove description
        description.setEnabled(false)
        setTouchEnabled(false)
        setDragEnabled(false)
        setScaleEnabled(false)
        setDrawGridBackground(false)
        isDoubleTapToZoomEnabled = false
        xAxis.setEnabled(false) // Hide x-axis lines
        axisRight.setEnabled(false) // Hide right y-axis lines
        axisLeft.setEnabled(false) // Hide left y-axis lines
        // This later call overrides setTouchEnabled(false) above, so touch input stays on while
        // drag, scale and double-tap zoom stay off.
        setTouchEnabled(true)
    }

    private fun refreshData() {
        data?.notifyDataChanged()
        notifyDataSetChanged()
        invalidate()
    }

    /**
     * Any trend other than POSITIVE or NEGATIVE uses the primary icon. If the drawable can't be
     * resolved, no bitmap is made and the current renderer is kept.
     */
    private fun setRendererWithIcon(trend: Trend, size: Int) {
        val iconRes = when (trend) {
            Trend.POSITIVE -> ImageResIds.iconTertiary
            Trend.NEGATIVE -> ImageResIds.iconSecondary
            else -> ImageResIds.iconPrimary
        }
        val drawable = ResourcesCompat.getDrawable(resources, iconRes, context.theme)
        val bitmap = drawable?.let {
            it.toBitmap(size, size, null)
        }
        bitmap?.let {
            val renderer = BitmapHighlightRenderer(this, animator, viewPortHandler, it, size)
            this.setRenderer(renderer)
        }
    }

    private fun applyPointStyle(dataSet: LineDataSet, trend: Trend, color: Int) {
        dataSet.setColor(color)
        // The icon edge is six times the circle radius, truncated, so 4.5 gives a 27 by 27 pixel bitmap.
        // A new renderer is built on every restyle so the icon follows the trend.
        setRendererWithIcon(trend, (dataSet.circleRadius * 6).toInt())
        refreshData()
    }

    /**
     * Only the data set at index 0 is changed, and nothing happens when data is null. With
     * replaceLast false the point is only restyled. With replaceLast true, an entry with the same
     * x but a different y takes the last entry's place. A different x is added after the last
     * entry, which stays. An entry equal in both is ignored and no restyle happens.
     */
    fun updateLastPoint(entry: Entry, color: Int, lineColor : Trend, replaceLast: Boolean) {
        val data = data
        if (data != null && data.dataSetCount > 0) {
            val dataSet = data.getDataSetByIndex(0)
            if (dataSet.entryCount == 0) return
            val lastEntry = dataSet.getEntryForIndex(dataSet.entryCount - 1)

            if (!replaceLast) {
                // Only restyle, the data stays as it is
                applyPointStyle(dataSet, lineColor, color)
            } else if (lastEntry.x == entry.x && lastEntry.y != entry.y) {
                dataSet.removeEntry(lastEntry)
                dataSet.addEntry(entry)
                applyPointStyle(dataSet, lineColor, color)
            } else if (lastEntry.x != entry.x) {
                dataSet.addEntry(entry)
                applyPointStyle(dataSet, lineColor, color)
            }
        }
    }

    fun setLineChartData(
        lineChartData: BasicLineChartData<Entry>,
        colorPositive: Int,
        colorNegative: Int,
        colorNeutral: Int,
        yAxisColor: Int,
        lineWidth: Float,
        animation: Boolean,
        yAxisLimit: Int?,
        axisLimitApplied : Boolean
    ) {
        val dataSets = mutableListOf<LineDataSet>()

        val dataSet = LineDataSet(lineChartData.points, String.empty()).apply {
            setDrawVerticalHighlightIndicator(true)
            setDrawHorizontalHighlightIndicator(false)
            setHighLightColor(colorNeutral)
            setLineWidth(lineWidth)
            setDrawCircles(false)
            setDrawValues(false) // Do not Draw Values
            setDrawCircleHole(false)
        }
        axisLeft.setDrawLimitLinesBehindData(true)
        setRendererWithIcon(
            lineChartData.color,
            (dataSet.circleRadius * 6).toInt()
        )
        // Line colour follows the trend, and any trend other than POSITIVE or NEGATIVE gets
        // colorNeutral.
        dataSet.setColor(
            when (lineChartData.color) {
                Trend.POSITIVE -> colorPositive
                Trend.NEGATIVE -> colorNegative
                else -> colorNeutral
            }
        )
        dataSet.setDrawValues(false) // Do not show values on the line
        dataSets.add(dataSet)

        val lineData = LineData(dataSets)
        data = lineData
        if (animation) animateX(500, Easing.EaseOutSine) // Animate the chart

        // The limit handling and refreshData run only when axisLimitApplied is false. Otherwise
        // the data is assigned without that refresh.
        if(!axisLimitApplied) {

            if (yAxisLimit != null) {
                if (axisLeft.axisMaximum < yAxisLimit) {
                    axisLeft.setAxisMaximum(yAxisLimit.toFloat())
                }
                if (axisLeft.axisMinimum > yAxisLimit) {
                    axisLeft.setAxisMinimum(yAxisLimit.toFloat())
                }

                // Add a horizontal line at yAxisRange
                val line = LimitLine(yAxisLimit.toFloat())
                // Dashes are 20 long with gaps of 5 and no phase offset.
                line.enableDashedLine(20f, 5f, 0f)
                line.setLineWidth(1f)
                line.setLineColor(yAxisColor)
                axisLeft.removeAllLimitLines()
                axisLeft.addLimitLine(line)
            } else {
                axisLeft.removeAllLimitLines()
                axisLeft.resetAxisMinimum()
                axisLeft.resetAxisMaximum()
            }
            refreshData()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
