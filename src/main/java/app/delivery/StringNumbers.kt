package app.delivery

// ─── String-to-number helpers ────────────────────────────────────────────────
// All parse helpers are total: they swallow exceptions and return zero/blank
// instead of surfacing parse failures to the caller.

fun String.toDoubleOrZero(): Double {
    var result = 0.0
    try {
        val parsed = toDoubleOrNull()
        if (parsed != null) result = parsed
    } catch (e: Exception) {
        // Keep default value for malformed numeric input.
    }
    return result
}

fun String.toIntOrZero(): Int {
    var result = 0
    try {
        // Parses as Double and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2.
        // Out-of-range values saturate at Int.MAX_VALUE or Int.MIN_VALUE.
        val parsed = toDoubleOrNull()
        if (parsed != null) result = parsed.toInt()
    } catch (e: Exception) {
        // Keep default value for malformed numeric input.
    }
    return result
}

fun String.blankIfZero(): String {
    // Unparseable text also counts as zero and becomes blank. Any other input is returned
    // unchanged, not reformatted.
    return if (toDoubleOrZero() == 0.0) "" else this
}

fun String.toFloatOrZero(): Float {
    var result = 0.0f
    try {
        val parsed = toFloatOrNull()
        if (parsed != null) result = parsed
    } catch (e: Exception) {
        // Keep default value for malformed numeric input.
    }
    return result
}
