package chart.render

import android.graphics.Bitmap
import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws [bitmap] ([size] pixels square) centred on each line's last point: the trend's dot at the
 * chart's latest price.
 */
class BitmapHighlightRenderer(
    chart: LineChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val bitmap: Bitmap,
    private val size: Int,
) : LineChartRenderer(chart, animator, viewPortHandler) {
    override fun drawExtras(canvas: Canvas) {
        for (set in chart.data?.dataSets.orEmpty()) {
            val last = set.entries.lastOrNull() ?: continue
            val point = chart.getPixelForValues(last.x, last.y)
            canvas.drawBitmap(bitmap, point.x - size / 2f, point.y - size / 2f, null)
        }
    }
}
