// Stand-in for MPAndroidChart (no registry serves it): chart components (legend, description,
// axes) holding the settings that the chart view reads when it draws; called members only.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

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
