/*
 * Converts paise to rupees and formats amounts as comma-grouped strings with US separators, adding
 * sign prefixes and percentage helpers; all members are stateless static functions.
 */
package app.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

/** Formatting helpers for rupee amounts (paise converted to rupees) and percentage calculations. */
object AmountFormatter {

    @JvmStatic
    fun paiseToRupees(paise: Long): Float = paise / 100f

    /**
     * Decimals are optional here, so 150 paise gives "1.5" and 10000 gives "100".
     */
    @JvmStatic
    fun formatPaise(paise: Long): String =
        DecimalFormat("##,##,##,##,##,##0.##", DecimalFormatSymbols(Locale.US)).format(paise / 100.0)

    @JvmStatic
    fun formatAmount(amount: Double): String =
        DecimalFormat("##,##,##,##,##,##0.00", DecimalFormatSymbols(Locale.US)).format(amount)

    @JvmStatic
    fun formatAmountFloat(amount: Float): String =
        DecimalFormat("##,##,##,##,##,##0.00", DecimalFormatSymbols(Locale.US)).format(amount)

    /**
     * Always keeps two decimals, so 10000 paise gives "100.00", unlike formatPaise.
     */
    @JvmStatic
    fun formatPaiseAsRupees(paise: Long): String =
        DecimalFormat("##,##,##,##,##,##0.00", DecimalFormatSymbols(Locale.US)).format(paise / 100.0)

    /**
     * The sign comes from signSymbol and the digits from abs, so -2.5 gives "-2.50" and zero gets
     * no sign.
     */
    @JvmStatic
    fun formatSignedAmount(amount: Float): String =
        signSymbol(amount) + formatAmountFloat(abs(amount))

    @JvmStatic
    fun signSymbol(value: Float): String =
        when {
            value < 0 -> "-"
            value > 0 -> "+"
            else -> ""
        }

    /** Percentage by which [to] lies below [from], relative to [from]. */
    @JvmStatic
    fun percentageDrop(from: Long, to: Long): Float =
        (from.toFloat() - to.toFloat()) / from.toFloat() * 100f

    /**
     * A zero whole returns 0 instead of dividing; part 5 of whole 20 gives 25.
     */
    @JvmStatic
    fun percentageOf(part: Float, whole: Float): Float =
        if (whole != 0f) (part / whole) * 100f else 0f
}
