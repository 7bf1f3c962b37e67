/*
 * Turns numbers into display strings with an optional sign, rupee mark, percent mark, suffix and
 * brackets, and builds a colored price-and-change text for Compose. Each public formatter passes
 * appendFormatted a sign lambda and an amount lambda. appendFormatted handles brackets and
 * spacing, and buildText joins the pieces in a fixed order: sign, rupee, amount, percent, suffix.
 * formatFloat returns its placeholder for null and otherwise delegates to formatDecimal, and
 * ltpWithPercent pairs that output with a signed, theme-colored change percent.
 */
package killswitch

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.ApeTheme
import com.valdano.veldevia.common.util.formatMoney
import com.valdano.veldevia.common.util.formatRounded
import app.ui.util.empty
import infodetails.R
import app.bolt.models.LTPEvent
import kotlin.math.abs

/**
 * sign() is called only when showSign is set. A non-empty suffix gets one space before it, so
 * amount "10" with suffix "Cr" gives "10 Cr".
 */
private fun buildText(
    showSign: Boolean,
    showRupee: Boolean,
    showPercent: Boolean,
    amount: () -> String,
    sign: () -> String,
    suffix: String
): String {
    return buildString {
        if (showSign) append(sign())
        if (showRupee) append("₹")
        append(amount())
        if (showPercent) append("%")
        if (suffix.isNotEmpty()) append(" $suffix")
    }
}

/**
 * leadingSpace and spacedInner only take effect when parens is set. For example, inner "-7" with
 * both set gives " ( -7 )", and with both clear gives "(-7)".
 */
private fun appendFormatted(
    builder: StringBuilder,
    sign: () -> String,
    amount: () -> String,
    showSign: Boolean,
    showRupee: Boolean,
    showPercent: Boolean,
    parens: Boolean,
    leadingSpace: Boolean,
    spacedInner: Boolean,
    suffix: String = String.empty()
) {
    if (parens) {
        if (leadingSpace) builder.append(" ")
        val inner = buildText(showSign, showRupee, showPercent, amount, sign, suffix)
        val formatted = if (spacedInner) {
            "( %s )".format(inner)
        } else {
            "(%s)".format(inner)
        }
        builder.append(formatted)
    } else {
        builder.append(buildText(showSign, showRupee, showPercent, amount, sign, suffix))
    }
}

fun formatDecimal(
    x: Double,
    showSign: Boolean = false,
    showPercent: Boolean = false,
    showRupee: Boolean = false,
    parens: Boolean = false,
    spacedInner: Boolean = true,
    leadingSpace: Boolean = true,
    rounded: Boolean = false,
    denomination: String = String.empty(),
    placeholderText: String = String.empty(),
    format: Boolean = true,
    hideSign: Boolean = false
): String {
    // With hideSign set, negative values always show their sign
    val sign = if (hideSign && x < 0.0) true else showSign
    val builder = StringBuilder()
    appendFormatted(
        builder,
        { signOf(x) },
        {
            // With format on, the amount is the absolute value, so a minus appears only through
            // the sign part; rounded picks formatRounded over formatMoney.
            if (format) {
                val v = abs(x)
                if (rounded) v.formatRounded() else v.formatMoney()
            } else {
                // The unformatted amount is the raw Double text, which keeps its own minus, such
                // as "-2.5".
                x.toString()
            }
        },
        sign,
        showRupee,
        showPercent,
        parens,
        leadingSpace,
        spacedInner,
        denomination
    )
    return builder.toString()
}

fun formatInt(
    x: Int,
    showSign: Boolean = false,
    showPercent: Boolean = false,
    showRupee: Boolean = false,
    parens: Boolean = false,
    spacedInner: Boolean = true,
    leadingSpace: Boolean = true,
    rounded: Boolean = false
): String {
    val builder = StringBuilder()
    // Unless rounded, the amount drops its minus only when the sign part will print it:
    // formatInt(-7, showSign = true, showPercent = true) gives "-7%", and without showSign the
    // "-7" comes from x itself.
    appendFormatted(
        builder,
        { signOf(x.toDouble()) },
        { if (rounded) abs(x).formatRounded() else if (showSign) abs(x).toString() else x.toString() },
        showSign,
        showRupee,
        showPercent,
        parens,
        leadingSpace,
        spacedInner
    )
    return builder.toString()
}

fun formatLong(
    x: Long,
    showSign: Boolean = false,
    showPercent: Boolean = false,
    showRupee: Boolean = false,
    parens: Boolean = false,
    spacedInner: Boolean = true,
    leadingSpace: Boolean = true,
    rounded: Boolean = false
): String {
    val builder = StringBuilder()
    // Same sign and amount handling as formatInt, applied to Long values.
    appendFormatted(
        builder,
        { signOf(x.toDouble()) },
        { if (rounded) abs(x).formatRounded() else if (showSign) abs(x).toString() else x.toString() },
        showSign,
        showRupee,
        showPercent,
        parens,
        leadingSpace,
        spacedInner
    )
    return builder.toString()
}

fun formatFloat(
    x: Float?,
    showSign: Boolean = false,
    showPercent: Boolean = false,
    showRupee: Boolean = false,
    parens: Boolean = false,
    leadingSpace: Boolean = true,
    spacedInner: Boolean = true,
    rounded: Boolean = false,
    denomination: String = String.empty(),
    placeholderText: String = String.empty(),
    format: Boolean = true,
    hideSign: Boolean = false
): String {
    // A null value yields placeholderText alone, with no brackets or spaces.
    if (x == null) return placeholderText
    // With hideSign set, negative values always show their sign
    val sign = if (hideSign && x < 0.0f) true else showSign
    // Arguments go by position in formatDecimal's order, and the sign decision made above travels
    // in the showSign slot.
    return formatDecimal(
        x.toDouble(), sign, showPercent, showRupee, parens,
        spacedInner, leadingSpace, rounded, denomination, placeholderText, format
    )
}

/**
 * Zero and NaN both give an empty sign, so formatInt(0, showSign = true) prints "0".
 */
private fun signOf(x: Double): String = when {
    x > 0.0 -> "+"
    x < 0.0 -> "-"
    else -> ""
}

/**
 * Only positive values get a "+", since negatives already carry "-" from toString: 1.5f gives
 * "+1.5" and -1.5f gives "-1.5".
 */
private fun Float.toSignedFloatString(): String {
    if (this > 0.0f) return "+$this"
    return "$this"
}

@Composable
private fun LTPEvent.trendColor(): Color {
    return when {
        changePercent > 0.0f -> ApeTheme.colors.positive
        changePercent < 0.0f -> ApeTheme.colors.negative
        else -> ApeTheme.colors.neutral
    }
}

@Composable
fun ltpWithPercent(ltpEvent: LTPEvent): AnnotatedString = buildAnnotatedString {
    // The price uses formatFloat defaults, with no sign, rupee or brackets, then one space before
    // the colored part.
    append(formatFloat(ltpEvent.ltp) + " ")

    withStyle(
        SpanStyle(
            color = ltpEvent.trendColor(),
        )
    ) {
        // Only the change text is colored, and its signed value fills the change_percent string
        // resource.
        append(
            stringResource(
                R.string.change_percent,
                ltpEvent.changePercent.toSignedFloatString()
            )
        )
    }
}

/**
 * formatFloat with its common options by name: a sign, a percent mark, brackets.
 */
fun Float?.formatFloatWithDefaults(
    showSign: Boolean = false,
    isPercentage: Boolean = false,
    withBrackets: Boolean = false
): String = formatFloat(this, showSign = showSign, showPercent = isPercentage, parens = withBrackets)
