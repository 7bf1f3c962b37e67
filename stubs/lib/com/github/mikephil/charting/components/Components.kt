// Stand-in for MPAndroidChart (no registry serves it): chart components (legend, description,
// axes) holding the settings that the chart view reads when it draws; called members only.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class ComponentBase {
    var isEnabled = true
        private set
    var textColor = Color.BLACK
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setTextColor(color: Int) {
        textColor = color
    }
}

class Legend : ComponentBase()

class Description : ComponentBase()

open class AxisBase : ComponentBase() {
    var drawGridLines = true
        private set
    var drawAxisLine = true
        private set
    var valueFormatter: ValueFormatter = ValueFormatter()
        private set
    /** NaN until set: the chart then takes the range from its data. */
    var axisMinimum = Float.NaN
        private set
    var axisMaximum = Float.NaN
        private set
    var labelCount = 6
        private set

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    fun setValueFormatter(formatter: ValueFormatter) {
        valueFormatter = formatter
    }

    fun setAxisMinimum(min: Float) {
        axisMinimum = min
    }

    fun setAxisMaximum(max: Float) {
        axisMaximum = max
    }

    fun setLabelCount(count: Int) {
        labelCount = count.coerceIn(2, 25)
    }

    fun resetAxisMinimum() {
        axisMinimum = Float.NaN
    }

    fun resetAxisMaximum() {
        axisMaximum = Float.NaN
    }

    var drawLabels = true
        private set
    var drawLimitLinesBehindData = false
        private set
    val limitLines = mutableListOf<LimitLine>()

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }

    fun setDrawLimitLinesBehindData(enabled: Boolean) {
        drawLimitLinesBehindData = enabled
    }

    fun addLimitLine(line: LimitLine) {
        limitLines += line
    }

    fun removeAllLimitLines() {
        limitLines.clear()
    }
}

/** A horizontal line at [limit] across the chart (dashed where set). */
class LimitLine(val limit: Float) : ComponentBase() {
    var lineWidth = 2f
        private set
    var lineColor = Color.rgb(237, 91, 91)
        private set
    /** Dash and gap lengths, null for a solid line. */
    var dashIntervals: FloatArray? = null
        private set

    fun setLineWidth(width: Float) {
        lineWidth = width
    }

    fun setLineColor(color: Int) {
        lineColor = color
    }

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashIntervals = floatArrayOf(lineLength, spaceLength)
    }
}

/** A view from [layoutResource] that the chart draws over the highlighted point. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
    }

    open fun refreshContent(e: Entry?, highlight: Highlight?) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    open fun getOffset(): MPPointF = MPPointF()

    open fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = getOffset()

    fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val save = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(save)
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
        private set
    var avoidFirstLastClipping = false
        private set

    fun setPosition(pos: XAxisPosition) {
        position = pos
    }

    fun setAvoidFirstLastClipping(enabled: Boolean) {
        avoidFirstLastClipping = enabled
    }
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}
