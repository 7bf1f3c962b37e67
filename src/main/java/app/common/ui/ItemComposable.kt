/*
 * Snackbar host slot: it renders SnackBarHost for whichever host state is supplied, always with
 * the single message captured at construction.
 */
package app.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.SnackbarHostState
import app.killswitch.ui.SnackBarHost
import snackbar.SnackBarMessage

internal class ItemComposable(
    private val message: SnackBarMessage
) : @Composable (SnackbarHostState) -> Unit {
    @Composable
    override fun invoke(it: SnackbarHostState) {
        SnackBarHost(snackbarHostState = it, messages = message)
    }
}
