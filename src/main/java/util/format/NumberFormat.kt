package util.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/**
 * A number as the market widgets show it: two decimals ([trimZeros] drops trailing zeros), digits
 * grouped by [showCommas], a "+" before positive values with [showSign] (negative values always
 * keep their "-"), a "%" after with [asPercent], and the whole in parentheses with [inParentheses].
 */
fun Number.formatNumber(
    showCommas: Boolean = true,
    trimZeros: Boolean = false,
    showSign: Boolean = false,
    asPercent: Boolean = false,
    inParentheses: Boolean = false
): String {
    val value = toDouble()
    val pattern = (if (showCommas) "#,##0" else "0") + (if (trimZeros) ".##" else ".00")
    val digits = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(abs(value))
    val sign = when {
        value < 0 && digits.any { it in '1'..'9' } -> "-"
        value > 0 && showSign -> "+"
        else -> ""
    }
    val text = sign + digits + if (asPercent) "%" else ""
    return if (inParentheses) "($text)" else text
}
