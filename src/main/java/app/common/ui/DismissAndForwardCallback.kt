/*
 * Wraps a boolean callback: it calls setBooleanSafely(true) on the focus manager and hides the
 * keyboard, then forwards the value unchanged.
 */
package app.common.ui

import androidx.compose.ui.focus.FocusManager
import customkeyboard.ui.KeyBoardController
import ui.text.setBooleanSafely

internal class DismissAndForwardCallback(
    private val state: FocusManager,
    private val controller: KeyBoardController,
    private val forward: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.setBooleanSafely(true)
        controller.hide()
        // Forwarding runs last, so the receiver sees the keyboard already hidden.
        forward(value)
    }
}
