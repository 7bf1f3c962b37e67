// Stand-in for MPAndroidChart (no registry serves it): the formatter that labels an axis from a list, called members only.
package com.github.mikephil.charting.formatter

/** Labels the value rounded to a whole index with that entry of [values]; outside the list, an empty label. */
open class IndexAxisValueFormatter(private val values: List<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        values.getOrNull(Math.round(value)) ?: ""
}
