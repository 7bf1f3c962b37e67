/*
 * Disposal hook that removes the back-press handler from its dispatcher when the effect leaves
 * composition.
 */
package app.common.ui

import androidx.compose.runtime.DisposableEffectResult

internal class ForwardingDismissListener(
    private val handler: BackPressHandler
) : DisposableEffectResult {
    override fun dispose() {
        handler.remove()
    }
}
