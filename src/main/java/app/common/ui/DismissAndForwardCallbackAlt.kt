/*
 * Has the same steps as DismissAndForwardCallback: setBooleanSafely(true), hide the keyboard, then
 * forward. BuySellContentComposable uses it for the second result callback.
 */
package app.common.ui

import androidx.compose.ui.focus.FocusManager
import customkeyboard.ui.KeyBoardController
import ui.text.setBooleanSafely

internal class DismissAndForwardCallbackAlt(
    private val state: FocusManager,
    private val controller: KeyBoardController,
    private val forward: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.setBooleanSafely(true)
        controller.hide()
        forward(value)
    }
}
