package app.amount

import app.ui.util.empty

object NumericStrings {
    // at most 13 characters before the first dot
    fun hasValidIntegerLength(string: String): Boolean {
        // Without a dot the whole string counts, so "12345.67" has 5 integer characters and
        // "1234567890123" (13) is the longest accepted.
        val index = string.indexOf('.')
        val size = if (index < 0) string.length else index
        return size <= 13
    }

    fun normalizeNumber(string: String): String {
        return string.trim()
            .replaceLoneDot()
            .replaceLeadingZeros()
    }

    private fun String.replaceLoneDot(): String {
        if (this != ".") return this

        // A lone dot becomes empty so that it is not treated as a number.
        return String.empty()
    }

    // drops leading zeros, but keeps a single zero in front of a non-digit such as '.'
    private fun String.replaceLeadingZeros(): String {
        if (length <= 1) return this
        var i = 0
        // Stops on the last zero of a run. For "000.5" that is index 2, giving "0.5"; for "007" it
        // is index 1, and the next check drops that zero as well, giving "7".
        while (i < length - 1 && this[i] == '0' && this[i + 1] == '0') i++

        if (i < length - 1 && this[i] == '0' && this[i + 1] in '0'..'9') {
            return substring(i + 1)
        }

        return substring(i)
    }

    // digits with at most one dot and at most two digits after it
    fun isDecimalFormat(string: String): Boolean {
        var dotIndex = -1
        for (i in string.indices) {
            when (val c = string[i]) {
                in '0'..'9' -> continue
                '.' -> {
                    if (dotIndex != -1) return false
                    // This counts every character after the dot. Any non-digit among them is
                    // rejected by the loop anyway.
                    val digitsAfterDot = string.length - i - 1
                    if (digitsAfterDot > 2) return false
                    dotIndex = i
                }

                else -> return false
            }
        }
        // An empty string counts as valid, and so does a leading dot such as ".5".
        return true
    }

    /**
     * An empty string returns true.
     */
    fun isDigitsOnly(string: String): Boolean {
        string.forEach {
            if (it !in '0'..'9') return false
        }
        return true
    }
}
