package ui.text

import androidx.compose.ui.focus.FocusManager

fun FocusManager.`setBooleanSafely`(value: Boolean = false) {
    // If clearing focus with value throws, a forced clear is tried instead; a second failure is
    // swallowed.
    try {
        clearFocus(value)
    } catch (e: Exception) {
        try {
            clearFocus(true)
        } catch (e: Exception) {
            // Ignored when the fallback also fails
        }
    }
}
