package chart.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws each bar with rounded corners of [setRadius] pixels (at most half the bar's thickness). */
class RoundedBarRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : BarChartRenderer(chart, animator, viewPortHandler) {
    private var radius = 0f

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun drawBar(canvas: Canvas, bar: RectF, paint: Paint) {
        val r = minOf(radius, bar.width() / 2, bar.height() / 2)
        canvas.drawRoundRect(bar, r, r, paint)
    }
}
