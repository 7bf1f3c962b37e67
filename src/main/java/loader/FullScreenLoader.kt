package loader

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

/**
 * A progress indicator over the whole screen, shown while a change is being saved.
 */
@Composable
fun FullScreenLoader(onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        CircularProgressIndicator()
    }
}
