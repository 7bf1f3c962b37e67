/*
 * Turns numbers into display strings: fixed two-decimal values, compact values scaled by the
 * largest NumberUnit threshold reached, percents, and grouped amounts with a placeholder for null
 * or NaN.
 */
package com.valdano.veldevia.common.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/**
 * US symbols keep comma grouping and a dot decimal point whatever the device locale is.
 */
private val decimalFormat = DecimalFormat("##,##,##,##,##,##0.00", DecimalFormatSymbols(Locale.US))

fun formatDecimal(value: Float): String {
    val decimalFormat = DecimalFormat("0.00")
    return decimalFormat.format(value)
}

fun formatCompactNumber(value: Float): String {
    return when {
        // Units are checked from largest down, so the first threshold the magnitude meets wins;
        // negatives keep their sign because abs is used only in the comparison.
        abs(value) >= NumberUnit.CRORE.value -> "${formatDecimal(value / NumberUnit.CRORE.value)}${NumberUnit.CRORE.suffix}"
        abs(value) >= NumberUnit.LAKH.value -> "${formatDecimal(value / NumberUnit.LAKH.value)}${NumberUnit.LAKH.suffix}"
        abs(value) >= NumberUnit.THOUSAND.value -> "${formatDecimal(value / NumberUnit.THOUSAND.value)}${NumberUnit.THOUSAND.suffix}"
        else -> formatDecimal(value)
    }
}

fun formatPercent(value: Float, parenthesized: Boolean = true): String {
     return if (parenthesized) "(${formatDecimal(value)}%)" else "${formatDecimal(value)}%"
}

fun formatDoubleOrPlaceholder(value: Double?, placeholder: String): String {
    if (value == null || value.isNaN()) {
        return placeholder
    }
    return decimalFormat.format(value)
}

fun formatFloatOrPlaceholder(value: Float?, placeholder: String): String {
    if (value == null || value.isNaN()) {
        return placeholder
    }
    return decimalFormat.format(value)
}
