// Stand-in for MPAndroidChart (no registry serves it): the bar chart's renderer, which draws each
// bar the chart has scaled to the view; called members only.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChartRenderer(
    protected val chart: BarChart,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler,
) {
    /** Draws one bar, [bar] in view pixels, as a plain rectangle. */
    open fun drawBar(canvas: Canvas, bar: RectF, paint: Paint) = canvas.drawRect(bar, paint)
}
