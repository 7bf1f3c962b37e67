// Stand-in for MPAndroidChart (no registry serves it): a bar chart view that scales its data sets'
// bars to the view and draws them, with each bar's value label from the data's formatter, on the
// Android canvas through its renderer; called members only.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max
import kotlin.math.min

open class BarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarLineChartBase(context, attrs, defStyleAttr) {
    var data: BarData? = null
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    var renderer = BarChartRenderer(this, animator, viewPortHandler)
        private set
    private var drawValueAboveBar = true
    private var fitBars = false
    private var dragEnabled = true
    private var pinchZoom = false
    private var extraRightOffset = 0f
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDrawValueAboveBar(enabled: Boolean) { drawValueAboveBar = enabled }
    fun setFitBars(enabled: Boolean) { fitBars = enabled }
    fun setDragEnabled(enabled: Boolean) { dragEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setRenderer(renderer: BarChartRenderer) { this.renderer = renderer }

    /** Space kept free right of the bars (for their labels), in dp. */
    fun setExtraRightOffset(offset: Float) { extraRightOffset = offset }

    fun notifyDataSetChanged() = invalidate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chartData = data ?: return
        val sets = chartData.dataSets.filter { it.entries.isNotEmpty() }
        if (sets.isEmpty()) return
        textPaint.textSize = chartData.valueTextSize * density
        textPaint.textAlign = Paint.Align.CENTER
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat() + textPaint.textSize * 1.4f
        val right = width - paddingRight - extraRightOffset * density
        val bottom = (height - paddingBottom).toFloat()
        viewPortHandler.contentRect.set(left, top, right, bottom)
        // x spans the bars (half a bar either side when fitted); y starts at the axis minimum.
        val half = chartData.barWidth / 2
        val xLo = sets.minOf { it.xMin } - if (fitBars) half else 0.5f
        val xHi = sets.maxOf { it.xMax } + if (fitBars) half else 0.5f
        val yLo = if (axisLeft.axisMinimum.isNaN()) min(0f, sets.minOf { it.yMin }) else axisLeft.axisMinimum
        val yHi = max(yLo + 1f, sets.maxOf { it.yMax })
        fun px(x: Float) = left + (x - xLo) / (xHi - xLo) * (right - left)
        fun py(y: Float) = bottom - (y - yLo) / (yHi - yLo) * (bottom - top) * animator.phaseY
        paint.style = Paint.Style.FILL
        for (set in sets) {
            paint.color = set.color
            textPaint.color = set.color
            for (e in set.entries) {
                val bar = RectF(px(e.x - half), min(py(e.y), py(yLo)), px(e.x + half), max(py(e.y), py(yLo)))
                renderer.drawBar(canvas, bar, paint)
                if (set.drawValues) {
                    val label = chartData.valueFormatter.getBarLabel(e)
                    val y = if (drawValueAboveBar) bar.top - textPaint.textSize * 0.3f else bar.top + textPaint.textSize
                    canvas.drawText(label, bar.centerX(), y, textPaint)
                }
            }
        }
    }
}
