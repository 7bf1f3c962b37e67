// Stand-in for MPAndroidChart (no registry serves it): the axis and bar label formatter, called members only.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry

/** Turns an axis value into its label; by default the value itself. */
open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)

    open fun getBarLabel(barEntry: BarEntry?): String = getFormattedValue(barEntry?.y ?: 0f)
}
