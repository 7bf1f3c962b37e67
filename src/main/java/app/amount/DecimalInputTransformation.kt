package app.amount

import app.ui.util.empty
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.AnnotatedString

class DecimalInputTransformation : VisualTransformation {
    /**
     * java.text.DecimalFormat uses only the last grouping interval, so this groups by three:
     * 1234567 becomes "1,234,567".
     */
    private val PATTERN = "##,##,##,##,##,###"
    private val symbols: DecimalFormatSymbols = DecimalFormat().decimalFormatSymbols

    override fun filter(text: AnnotatedString): TransformedText {
        val decimal = '.'
        val fractionZero: Char = symbols.zeroDigit
        val input = text.text

        // Empty input maps to empty output with identity offsets.
        if (input.isEmpty()) return TransformedText(AnnotatedString(String.empty()), OffsetMapping.Identity)

        val lastCharIsDot = input.last() == '.'

        val parts = input.split(decimal)
        val int = parts[0]
        val frac = parts.getOrNull(1)
        // ".5" has an empty integer part, which is formatted as zero, so it shows as "0.5".
        val intForParse = if (int.isEmpty() && frac != null) fractionZero.toString() else int
        val number = intForParse.toDoubleOrNull()
        // An integer part that does not parse shows as empty text.
        if (number == null) return TransformedText(AnnotatedString(String.empty()), OffsetMapping.Identity)

        // The Locale.US symbols fix the grouping separator to ',', which the offset mapping below
        // counts on.
        val formatter = DecimalFormat(PATTERN, DecimalFormatSymbols(Locale.US))
        var formatted = formatter.format(number)


        val tail = when {
            frac == null && lastCharIsDot -> ".";
            frac == null -> ""
            else -> "." + frac
        }

        val transformedText = formatted + tail
        val offsetMapping = DecimalOffsetMapping(input, transformedText)
        return TransformedText(AnnotatedString(transformedText), offsetMapping)
    }

    private inner class DecimalOffsetMapping(
        private val originalText: String,
        private val transformedText: String
    ) : OffsetMapping {

        private fun coerceTransformed(offset: Int): Int {
            // Any offset outside 0..length, negatives included, becomes the length.
            return if (offset in 0..transformedText.length) offset else transformedText.length
        }

        private fun coerceOriginal(offset: Int): Int {
            return if (offset in 0..originalText.length) offset else originalText.length
        }

        private fun countCommas(s: String): Int {
            var count = 0
            for (ch in s) if (ch == ',') count++
            return count
        }

        // offset is index in TRANSFORMED (0..transformedText.length)
        override fun transformedToOriginal(offset: Int): Int {
            // the first offset characters of the transformed text
            val transformedPrefix = transformedText.substring(0, maxOf(0, offset))
            // Commas in the prefix are subtracted, and so is the zero shown before a leading dot.
            // For "1234" shown as "1,234", offset 5 sees "1,234", which has one comma, and maps to 4.
            val commas = countCommas(transformedPrefix)
            val insertedZero = if (originalText.startsWith('.')) 1 else 0
            return coerceOriginal(maxOf(0, offset - commas - insertedZero))
        }

        // offset is index in ORIGINAL (0..originalText.length)
        override fun originalToTransformed(offset: Int): Int {
            // Returns the position just after the offset-th digit or dot. For "1,234", offset 2
            // stops at '2' (index 2) and returns 3. The zero shown before a leading dot is not counted.
            var countOfDigitsAndDots = if (originalText.startsWith('.')) -1 else 0
            for (i in transformedText.indices) {
                val ch = transformedText[i]
                if (ch in '0'..'9' || ch == '.') countOfDigitsAndDots++
                if (countOfDigitsAndDots == offset) {
                    return coerceTransformed(i + 1)
                }
            }

            // Reached for offset 0 or when fewer digits and dots exist than the offset. The offset
            // is then only clamped.
            return coerceTransformed(offset)
        }
    }

}
