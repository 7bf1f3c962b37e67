package app.common.ui

import androidx.compose.ui.focus.FocusManager as e_2
import customkeyboard.ui.KeyBoardController
import ui.text.setBooleanSafely

internal class DismissAndForwardCallbackAlt(
    private val state: e_2,
    private val controller: KeyBoardController,
    private val forward: (Boolean) -> Unit
) : (Boolean) -> Unit {
    /**
     * Same steps as DismissAndForwardCallback; a separate class lets each forward to its own
     * receiver.
     */
    override fun invoke(value: Boolean) {
        state.setBooleanSafely(true)
        controller.hide()
        forward(value)
    }
}
