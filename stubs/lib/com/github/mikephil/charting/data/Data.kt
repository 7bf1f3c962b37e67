// Stand-in for MPAndroidChart (no registry serves it): chart entries, data sets and chart data,
// holding the values and styles that the chart view scales and draws; called members only.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

/** A point; [data] is what the app keeps with it (a line chart's time). */
open class Entry(val x: Float, val y: Float, val data: Any? = null)

class BarEntry(x: Float, y: Float) : Entry(x, y)

open class DataSet<T : Entry>(entries: List<T>, val label: String) {
    val entries: MutableList<T> = entries.toMutableList()
    val entryCount: Int get() = entries.size

    var color = Color.BLUE
        private set
    var drawValues = true
        private set
    var axisDependency = YAxis.AxisDependency.LEFT
        private set

    fun setColor(color: Int) {
        this.color = color
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun setAxisDependency(dependency: YAxis.AxisDependency) {
        axisDependency = dependency
    }

    fun getEntryForIndex(index: Int): T = entries[index]

    fun addEntry(entry: T) {
        entries += entry
    }

    fun removeEntry(entry: T): Boolean = entries.remove(entry)

    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f
    val xMin: Float get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: 0f
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    var lineWidth = 1f
        private set
    var drawCircles = true
        private set
    var drawCircleHole = true
        private set

    fun setLineWidth(width: Float) {
        lineWidth = width
    }

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }

    fun setDrawCircleHole(enabled: Boolean) {
        drawCircleHole = enabled
    }

    /** The radius of a point's circle, in dp. */
    var circleRadius = 4f
        private set
    var highLightColor = Color.rgb(255, 187, 115)
        private set
    var drawVerticalHighlightIndicator = true
        private set
    var drawHorizontalHighlightIndicator = true
        private set

    fun setHighLightColor(color: Int) {
        highLightColor = color
    }

    fun setDrawVerticalHighlightIndicator(enabled: Boolean) {
        drawVerticalHighlightIndicator = enabled
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        drawHorizontalHighlightIndicator = enabled
    }
}

open class ChartData<S : DataSet<*>> {
    val dataSets = mutableListOf<S>()

    /** Turns a bar's value into its label. */
    var valueFormatter = ValueFormatter()
        private set

    /** Size of the value labels, in dp. */
    var valueTextSize = 9f
        private set

    fun setValueFormatter(formatter: ValueFormatter) {
        valueFormatter = formatter
    }

    fun setValueTextSize(size: Float) {
        valueTextSize = size
    }
    val dataSetCount: Int get() = dataSets.size
    var isHighlightEnabled = true
        private set

    fun getDataSetByIndex(index: Int): S = dataSets[index]

    fun setHighlightEnabled(enabled: Boolean) {
        isHighlightEnabled = enabled
    }

    /** The chart reads the sets' ranges when it draws, so there is nothing to recompute. */
    fun notifyDataChanged() = Unit

    fun addDataSet(set: S) {
        dataSets += set
    }
}

class BarData() : ChartData<BarDataSet>() {
    constructor(sets: List<BarDataSet>) : this() {
        dataSets += sets
    }

    /** Width of a bar in x-axis units. */
    var barWidth = 0.85f
        private set

    fun setBarWidth(width: Float) {
        barWidth = width
    }
}

class LineData() : ChartData<LineDataSet>() {
    constructor(sets: List<LineDataSet>) : this() {
        dataSets += sets
    }
}

class CombinedData {
    var barData: BarData? = null
        private set
    var lineData: LineData? = null
        private set

    fun setData(data: BarData) {
        barData = data
    }

    fun setData(data: LineData) {
        lineData = data
    }

    /** Every set of both kinds, bars first. */
    val dataSets: List<DataSet<*>> get() = barData?.dataSets.orEmpty() + lineData?.dataSets.orEmpty()
}
