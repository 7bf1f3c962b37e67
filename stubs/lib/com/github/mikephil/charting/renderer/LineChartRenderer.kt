// Stand-in for MPAndroidChart (no registry serves it): the line chart's renderer hook, drawn
// after the data; called members only.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.utils.ViewPortHandler

open class LineChartRenderer(
    protected val chart: LineChart,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler,
) {
    /** Draws over the lines (nothing by default). */
    open fun drawExtras(canvas: Canvas) = Unit
}
