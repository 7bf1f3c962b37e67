// Stand-in for MPAndroidChart (no registry serves it): a line chart view that scales its data
// sets to the view and draws their lines, the left axis' limit lines, the highlighted point with
// its marker, and its renderer's extras with the Android canvas; called members only.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs

open class LineChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarLineChartBase(context, attrs, defStyleAttr) {
    var data: LineData? = null
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    var renderer = LineChartRenderer(this, animator, viewPortHandler)
        private set
    var marker: MarkerView? = null
        private set
    /** The highlighted point, null when none. */
    var highlighted: Highlight? = null
        private set
    private var dragEnabled = true
    private val density = context.resources.displayMetrics.density
    private var minOffset = 15f
    private var extraTopOffset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDragEnabled(enabled: Boolean) { dragEnabled = enabled }
    fun setRenderer(renderer: LineChartRenderer) { this.renderer = renderer }
    fun setMarker(marker: MarkerView) { this.marker = marker }

    /** Space around the content, in dp. */
    fun setMinOffset(offset: Float) { minOffset = offset }
    fun setExtraTopOffset(offset: Float) { extraTopOffset = offset }

    fun notifyDataSetChanged() = invalidate()

    /** The data is shown at once. */
    fun animateX(durationMillis: Int, easing: Easing) = invalidate()

    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight
        invalidate()
    }

    /** The first set's point nearest to the touch's x, or null without points or highlighting. */
    fun getHighlightByTouchPoint(x: Float, y: Float): Highlight? {
        val lineData = data ?: return null
        if (!lineData.isHighlightEnabled || lineData.dataSetCount == 0) return null
        val nearest = lineData.getDataSetByIndex(0).entries.minByOrNull { abs(getPixelForValues(it.x, it.y).x - x) } ?: return null
        return Highlight(nearest.x, nearest.y, 0)
    }

    private fun xRange(): Pair<Float, Float> {
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        val lo = if (xAxis.axisMinimum.isNaN()) sets.minOfOrNull { it.xMin } ?: 0f else xAxis.axisMinimum
        val hi = if (xAxis.axisMaximum.isNaN()) sets.maxOfOrNull { it.xMax } ?: 1f else xAxis.axisMaximum
        return lo to if (hi > lo) hi else lo + 1f
    }

    /** The data's y range widened to the limit lines where not set on the axis. */
    private fun yRange(): Pair<Float, Float> {
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        val limits = axisLeft.limitLines.map { it.limit }
        val lo = if (axisLeft.axisMinimum.isNaN()) (sets.map { it.yMin } + limits).minOrNull() ?: 0f else axisLeft.axisMinimum
        val hi = if (axisLeft.axisMaximum.isNaN()) (sets.map { it.yMax } + limits).maxOrNull() ?: 1f else axisLeft.axisMaximum
        return lo to if (hi > lo) hi else lo + 1f
    }

    /** The view position of a data value. */
    fun getPixelForValues(x: Float, y: Float): MPPointF {
        val r = viewPortHandler.contentRect
        val (xLo, xHi) = xRange()
        val (yLo, yHi) = yRange()
        return MPPointF(r.left + (x - xLo) / (xHi - xLo) * r.width(), r.bottom - (y - yLo) / (yHi - yLo) * r.height())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pad = minOffset * density
        viewPortHandler.contentRect.set(
            paddingLeft + pad, paddingTop + pad + extraTopOffset * density,
            width - paddingRight - pad, height - paddingBottom - pad
        )
        val lineData = data ?: return
        if (axisLeft.isEnabled && axisLeft.drawLimitLinesBehindData) drawLimitLines(canvas)
        paint.style = Paint.Style.STROKE
        for (set in lineData.dataSets) {
            paint.color = set.color
            paint.strokeWidth = set.lineWidth * density
            set.entries.zipWithNext { a, b ->
                val p = getPixelForValues(a.x, a.y)
                val q = getPixelForValues(b.x, b.y)
                canvas.drawLine(p.x, p.y, q.x, q.y, paint)
            }
        }
        if (axisLeft.isEnabled && !axisLeft.drawLimitLinesBehindData) drawLimitLines(canvas)
        renderer.drawExtras(canvas)
        val h = highlighted ?: return
        val set = lineData.dataSets.getOrNull(h.dataSetIndex) ?: return
        val point = getPixelForValues(h.x, h.y)
        paint.color = set.highLightColor
        paint.strokeWidth = density
        val r = viewPortHandler.contentRect
        if (set.drawVerticalHighlightIndicator) canvas.drawLine(point.x, r.top, point.x, r.bottom, paint)
        if (set.drawHorizontalHighlightIndicator) canvas.drawLine(r.left, point.y, r.right, point.y, paint)
        marker?.let { m ->
            m.refreshContent(set.entries.firstOrNull { it.x == h.x }, h)
            m.draw(canvas, point.x, point.y)
        }
    }

    private fun drawLimitLines(canvas: Canvas) {
        val r = viewPortHandler.contentRect
        for (line: LimitLine in axisLeft.limitLines) {
            paint.color = line.lineColor
            paint.strokeWidth = line.lineWidth * density
            paint.pathEffect = line.dashIntervals?.let { DashPathEffect(it.map { v -> v * density }.toFloatArray(), 0f) }
            val y = getPixelForValues(0f, line.limit).y
            canvas.drawLine(r.left, y, r.right, y, paint)
            paint.pathEffect = null
        }
    }
}
