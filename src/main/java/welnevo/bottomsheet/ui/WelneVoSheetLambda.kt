/*
 * Holds one snackbar message and draws it through SnackBarHost with whatever host state the caller
 * passes.
 */
package welnevo.bottomsheet.ui

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import snackbar.SnackBarMessage
import app.killswitch.ui.SnackBarHost

// Snackbar host slot of the scrip detail screen
private class WelneVoSheetLambda(
    private val message: SnackBarMessage
) {
    /**
     * The host state comes in on each call and is not stored, so the caller owns it.
     */
    @Composable
    fun renderContent(hostState: SnackbarHostState) {
        SnackBarHost(hostState = hostState, message = message)
    }
}
