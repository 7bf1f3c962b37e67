package killswitch

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number texts of the scrip details' report cards (fundamentals.StockReportMapperImpl): digits
 * grouped by thousands, or the Indian way (12,34,567: the last three, then pairs).
 */
private fun groupDigits(digits: String, indian: Boolean): String {
    if (digits.length <= 3) return digits
    val size = if (indian) 2 else 3
    return digits.dropLast(3).reversed().chunked(size).joinToString(",").reversed() + "," + digits.takeLast(3)
}

private fun formatNumber(value: Double, fractionDigits: Int, trimTrailingZeros: Boolean, indian: Boolean): String {
    val plain = BigDecimal(value.toString()).setScale(fractionDigits, RoundingMode.HALF_UP).abs().toPlainString()
    val fraction = plain.substringAfter('.', "").let { if (trimTrailingZeros) it.trimEnd('0') else it }
    // A value that rounds to zero shows no minus sign.
    val sign = if (value < 0 && plain.any { it in '1'..'9' }) "-" else ""
    return sign + groupDigits(plain.substringBefore('.'), indian) + if (fraction.isEmpty()) "" else ".$fraction"
}

/**
 * An amount with two fraction digits when includeFractionDigits is set (none otherwise), the
 * fraction's trailing zeros dropped when trimTrailingZeros is set, and " suffix" after it; null
 * gives the placeholder.
 */
fun Float?.toCurrencyFormat(
    includeFractionDigits: Boolean = false,
    trimTrailingZeros: Boolean = false,
    suffix: String = "",
    placeholder: String = "",
    useIndianNumbering: Boolean = false,
): String {
    val value = this ?: return placeholder
    val text = formatNumber(value.toDouble(), if (includeFractionDigits) 2 else 0, trimTrailingZeros, useIndianNumbering)
    return if (suffix.isEmpty()) text else "$text $suffix"
}

/** A count: whole, or with up to two fraction digits when includeFractionDigits is set. */
fun Number.toQuantityFormat(includeFractionDigits: Boolean = false, useIndianNumbering: Boolean = false): String =
    formatNumber(toDouble(), if (includeFractionDigits) 2 else 0, true, useIndianNumbering)
