/*
 * Formats a numeric field's display by grouping integer digits in threes and trimming or
 * zero-padding the fraction, without changing the stored text. formatText splits the input at the
 * locale's decimal separator and builds the shown string. A GroupingOffsetMapping, built from the
 * same lengths and separator positions, converts cursor positions between raw and shown text.
 * Examples assume comma grouping and a period decimal separator.
 */
package app.orders.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat
import kotlin.math.min

class GroupingVisualTransformation(
    private var maxFractionDigits: Int = Int.MAX_VALUE,
    private var minFractionDigits: Int = 0,
) : VisualTransformation {

    /**
     * Separators come from the default locale when the instance is created.
     */
    private val formatSymbols = DecimalFormat().decimalFormatSymbols
    /**
     * Matches each position inside a run of digits that has a multiple of three digits after it,
     * so "1234567" becomes "1,234,567".
     */
    private val groupingRegex = "\\B(?=(?:\\d{3})+(?!\\d))".toRegex()

    private fun formatText(text: AnnotatedString): Pair<AnnotatedString, GroupingOffsetMapping> {
        val groupingSeparator = formatSymbols.groupingSeparator
        val decimalSeparator = formatSymbols.decimalSeparator
        val zeroDigit = formatSymbols.zeroDigit

        val inputSplit = text.text.split(decimalSeparator)

        val integerPart = inputSplit[0]
        val fractionPart = inputSplit.getOrNull(1)
        // A fraction with no integer digits gets a zero, so ".5" shows as "0.5".
        val integerPartWithLeadingZero = if (integerPart.isEmpty() && fractionPart != null) {
            zeroDigit.toString()
        } else {
            integerPart
        }
        val integerGroupedWithSeparator =
            integerPartWithLeadingZero.replace(groupingRegex, groupingSeparator.toString())

        // Taking the minimum keeps padding within the precision limit: with min 2 and max 4, "12"
        // shows as "12.00".
        val fractionDigitsToTrailAt =
            min(maxFractionDigits, minFractionDigits)
        val fractionPartProcessed = if (fractionDigitsToTrailAt > 0 || !fractionPart.isNullOrEmpty()) {
            fractionPart.orEmpty()
                .take(maxFractionDigits) // Just need to consider the precision
                .padEnd(
                    fractionDigitsToTrailAt,
                    zeroDigit
                ) // Add remaining digits from 0 to fractionDigitsToTrailAt
        } else {
            // This is null when no separator was typed, or empty, so "12." keeps its trailing
            // separator.
            fractionPart
        }
        val finalText =
            "$integerGroupedWithSeparator${if (fractionPartProcessed != null) "$decimalSeparator$fractionPartProcessed" else ""}"

        val finalAnnotatedString = AnnotatedString(
            text = finalText
        )

        val originalIntegerNumbers = integerPart.length
        val transformedIntegerNumbers = integerGroupedWithSeparator.length
        val transformedTotalNumbers = finalAnnotatedString.length
        val separators = integerGroupedWithSeparator.indices.filter {
            integerGroupedWithSeparator[it] == groupingSeparator
        }.asSequence()

        return Pair(
            finalAnnotatedString,
            GroupingOffsetMapping(
                originalIntegerNumbers,
                transformedIntegerNumbers,
                transformedTotalNumbers,
                separators,
                integerPartWithLeadingZero != integerPart
            ).apply { originalTextLength = text.length }
        )
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // Returning early keeps an empty field empty; otherwise a positive minFractionDigits would
        // pad it to a bare separator and zeros.
        if (text.length == 0) return TransformedText(text, OffsetMapping.Identity)

        val result = formatText(text)

        return TransformedText(
            text = result.first,
            offsetMapping = result.second,
        )
    }

    fun getMaxFractionDigits(): Int {
        return maxFractionDigits
    }

    private inner class GroupingOffsetMapping(
        private val originalLength: Int,
        private val formattedLength: Int,
        private val transformedLength: Int,
        private val commaIndices: Sequence<Int>,
        private val leadingCommaCount: Boolean
    ) : OffsetMapping {

        // Length of the whole untransformed input
        var originalTextLength: Int = 0

        /**
         * Separator count for the whole raw integer part, e.g. 2 for "1234567".
         */
        private val shiftOnInsert = with(originalLength) {
            ((this - 1) / 3).coerceAtLeast(0)
        }

        // Number of grouping separators in an integer part of the given length
        private fun commaCountFor(length: Int): Int {
            return ((length - 1) / 3).coerceAtLeast(0)
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Offset can be up to the text length
            return if (offset >= formattedLength) {
                // Past the grouped integer part, subtracting all separators and any added zero
                // maps back: in "1,234,567.5", offset 10 gives 8.
                minOf(offset - shiftOnInsert - (if (leadingCommaCount) 1 else 0), originalTextLength)
            } else {
                // Within the integer part, subtract the separators at or before the offset: offset
                // 2 in "1,234,567" gives 1.
                val shift = commaIndices.filter { it <= offset }.count()
                offset - shift
            }
        }

        override fun originalToTransformed(offset: Int): Int {
            return if (offset >= originalLength) {
                // When digits beyond maxFractionDigits were dropped, the cursor goes to the end:
                // with max 2, "1.2345" shows "1.23" and offset 6 maps to 4.
                if (offset - originalLength > maxFractionDigits) {
                    transformedLength
                } else {
                    offset + shiftOnInsert + if (leadingCommaCount) 1 else 0
                }
            } else {
                // Separators left of the cursor are the total minus those among the remaining
                // digits: offset 1 in "1234567" leaves 6 digits and one separator, giving 1 + 1 =
                // 2.
                offset + (shiftOnInsert - commaCountFor(originalLength - offset))
            }
        }
    }
}
