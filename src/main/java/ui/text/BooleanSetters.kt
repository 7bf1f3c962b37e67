package ui.text

import c1.e_2

fun e_2.`setBooleanSafely`(value: Boolean = false) {
    // If setting value throws, true is tried instead; a second failure is swallowed.
    try {
        n(value)
    } catch (e: Exception) {
        try {
            n(true)
        } catch (e: Exception) {
            // Ignored when the fallback also fails
        }
    }
}
