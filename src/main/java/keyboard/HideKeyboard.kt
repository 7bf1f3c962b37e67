package keyboard

import androidx.compose.ui.focus.FocusManager

/**
 * Hides the soft keyboard by clearing the focus of the screen's text field; [force] clears it even
 * when the focused field would keep it.
 */
fun hideKeyboard(focusManager: FocusManager, force: Boolean) {
    focusManager.clearFocus(force)
}
