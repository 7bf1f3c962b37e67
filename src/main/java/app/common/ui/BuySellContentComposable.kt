/*
 * Composable slot that draws the buy/sell app bar unless it is hidden. Both result callbacks are
 * wrapped so that each one first calls setBooleanSafely(true) on the focus state and hides the
 * custom keyboard.
 */
package app.common.ui

import androidx.compose.foundation.s_2
import androidx.compose.runtime.Composable
import c1.e_2
import customkeyboard.ui.KeyBoardController

internal class BuySellContentComposable(
    private val isHidden: Boolean,
    private val scrollState: s_2,
    private val onClose: () -> Unit,
    private val showTitle: Boolean,
    private val showActions: Boolean,
    private val titleContent: (Any, Any) -> Unit,
    private val actionContent: (Any, Any) -> Unit,
    private val state: e_2,
    private val controller: KeyBoardController,
    private val onResult: (Boolean) -> Unit,
    private val onResultAlt: (Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When isHidden is true, nothing is emitted.
        if (!isHidden) {
            // Both wrappers share one focus state and keyboard controller; only their forward
            // targets differ.
            showAppBar(scrollState, onClose, DismissAndForwardCallback(state, controller, onResult), DismissAndForwardCallbackAlt(state, controller, onResultAlt), showTitle, showActions, titleContent, actionContent)
        }
    }
}
