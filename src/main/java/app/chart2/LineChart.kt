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
) : app.chart2.LineChart(context, attrs, defStyleAttr) {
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
        data.r()
        v()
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
        dataSet.o0(color)
        // The icon edge is six times dataSet.E(), truncated, so 4.5 gives a 27 by 27 pixel bitmap.
        // A new renderer is built on every restyle so the icon follows the trend.
        setRendererWithIcon(trend, (dataSet.E() * 6).toInt())
        refreshData()
    }

    /**
     * Only the data set at index 0 is changed, and nothing happens when data is null. With
     * replaceLast false the point is only restyled. With replaceLast true, an entry with the same
     * f() but a different c() takes the last entry's place. A different f() passes the entry to q0
     * and leaves the last entry alone. An entry equal in both is ignored and no restyle happens.
     */
    fun updateLastPoint(entry: Entry, color: Int, lineColor : Trend, replaceLast: Boolean) {
        if (data != null && data.f() > 0) {
            val dataSet = data.e(0) as LineDataSet
            if (dataSet.c0() == 0) return
            val lastEntry = dataSet.D(dataSet.c0() - 1)

            if (!replaceLast) {
                // Only restyle, the data stays as it is
                applyPointStyle(dataSet, lineColor, color)
            } else if (lastEntry.f() == entry.f() && lastEntry.c() != entry.c()) {
                dataSet.x0(lastEntry)
                dataSet.q0(entry)
                applyPointStyle(dataSet, lineColor, color)
            } else if (lastEntry.f() != entry.f()) {
                dataSet.q0(entry)
                applyPointStyle(dataSet, lineColor, color)
            }
        }
    }

    fun setLineChartData(
        lineChartData: BasicLineChartData,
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
            B0(true)
            A0(false)
            z0(colorNeutral)
            C0(lineWidth)
            D0(false)
            p0(false) // Do not Draw Values
            E0(false)
        }
        axisLeft.O(true)
        setRendererWithIcon(
            lineChartData.color,
            (dataSet.E() * 6).toInt()
        )
        // Line colour follows the trend, and any trend other than POSITIVE or NEGATIVE gets
        // colorNeutral.
        dataSet.o0(
            when (lineChartData.color) {
                Trend.POSITIVE -> colorPositive
                Trend.NEGATIVE -> colorNegative
                else -> colorNeutral
            }
        )
        dataSet.p0(false) // Do not show values on the line
        dataSets.add(dataSet)

        val lineData = LineData(dataSets)
        data = lineData
        if (animation) f(500, Easing.EaseOutSine) // Animate the chart

        // The limit handling and refreshData run only when axisLimitApplied is false. Otherwise
        // the data is assigned without that refresh.
        if(!axisLimitApplied) {

            if (yAxisLimit != null) {
                if (axisLeft.n() < yAxisLimit) {
                    axisLeft.J(yAxisLimit.toFloat())
                }
                if (axisLeft.o() > yAxisLimit) {
                    axisLeft.K(yAxisLimit.toFloat())
                }

                // Add a horizontal line at yAxisRange
                val line = LimitLine(yAxisLimit.toFloat())
                // Dashes are 20 long with gaps of 5 and no phase offset.
                line.enableDashedLine(20f, 5f, 0f)
                line.r(1f)
                line.q(yAxisColor)
                axisLeft.G()
                axisLeft.i(line)
            } else {
                axisLeft.G()
                axisLeft.I()
                axisLeft.H()
            }
            refreshData()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
