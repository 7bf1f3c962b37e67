/*
 * Builds a bar chart view whose two axes start at zero, with values drawn above the bars and extra
 * space on the right.
 */
package welnevo.fundamentals.ui

import android.content.Context
import app.chart2.SingleBarChart

object BarChartFactory {
    fun createChart(context: Context) = SingleBarChart(context).apply {
        axisLeft.setAxisMinimum(0f)
        axisRight.setAxisMinimum(0f)
        setDrawValueAboveBar(true)
        setExtraRightOffset(70f)
    }
}
