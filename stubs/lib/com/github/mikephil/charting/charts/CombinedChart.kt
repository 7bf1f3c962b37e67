// Stand-in for MPAndroidChart (no registry serves it): a combined bar and line chart view that
// scales its data to the view and draws it with the Android canvas; called members only.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

open class CombinedChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarLineChartBase(context, attrs, defStyleAttr) {
    var data: CombinedData? = null
    private var pinchZoom = false

    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10f * density }

    /** The x range shown: the axis bounds where set, else the data's x range widened by half a step. */
    fun xRange(): Pair<Float, Float> {
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        val lo = if (xAxis.axisMinimum.isNaN()) (sets.minOfOrNull { it.xMin } ?: 0f) - 0.5f else xAxis.axisMinimum
        val hi = if (xAxis.axisMaximum.isNaN()) (sets.maxOfOrNull { it.xMax } ?: 1f) + 0.5f else xAxis.axisMaximum
        return lo to if (hi > lo) hi else lo + 1f
    }

    /** The y range of the sets on one axis, always including zero. */
    fun yRange(dependency: YAxis.AxisDependency): Pair<Float, Float> {
        val sets = data?.dataSets.orEmpty().filter { it.axisDependency == dependency && it.entries.isNotEmpty() }
        val lo = min(0f, sets.minOfOrNull { it.yMin } ?: 0f)
        val hi = max(0f, sets.maxOfOrNull { it.yMax } ?: 1f)
        return lo to if (hi > lo) hi else lo + 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chartData = data ?: return
        val labelBand = if (xAxis.isEnabled) textPaint.textSize * 1.6f else 0f
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat() + textPaint.textSize / 2
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat() - labelBand
        val (xLo, xHi) = xRange()
        fun px(x: Float) = left + (x - xLo) / (xHi - xLo) * (right - left)
        fun py(y: Float, set: DataSet<*>): Float {
            val (lo, hi) = yRange(set.axisDependency)
            return bottom - (y - lo) / (hi - lo) * (bottom - top)
        }

        val bars = chartData.barData
        val barSets = bars?.dataSets.orEmpty()
        val slot = (bars?.barWidth ?: 0.85f) / max(1, barSets.size)
        paint.style = Paint.Style.FILL
        barSets.forEachIndexed { i, set ->
            paint.color = set.color
            for (e in set.entries) {
                val x0 = e.x - slot * barSets.size / 2 + slot * i
                canvas.drawRect(px(x0), min(py(e.y, set), py(0f, set)), px(x0 + slot), max(py(e.y, set), py(0f, set)), paint)
            }
        }
        paint.style = Paint.Style.STROKE
        for (set in chartData.lineData?.dataSets.orEmpty()) {
            paint.color = set.color
            paint.strokeWidth = set.lineWidth * density
            set.entries.zipWithNext { a, b -> canvas.drawLine(px(a.x), py(a.y, set), px(b.x), py(b.y, set), paint) }
        }

        if (xAxis.isEnabled) {
            textPaint.color = xAxis.textColor
            textPaint.textAlign = Paint.Align.CENTER
            val first = ceil(xLo).toInt()
            val last = floor(xHi).toInt()
            val step = max(1, ceil((last - first + 1).toFloat() / xAxis.labelCount).toInt())
            for (x in first..last step step) {
                canvas.drawText(xAxis.valueFormatter.getAxisLabel(x.toFloat(), xAxis), px(x.toFloat()), bottom + textPaint.textSize * 1.3f, textPaint)
            }
        }
    }
}
