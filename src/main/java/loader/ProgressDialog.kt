package loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * A progress indicator with a message, over the screen while a request runs; dismissing it
 * (back or a tap outside) calls [onCancel].
 */
@Composable
fun progressDialog(message: String, onCancel: () -> Unit) {
    Dialog(onDismissRequest = onCancel) {
        Row(
            Modifier.background(ApeTheme.colors.backgroundSurface).padding(ApeTheme.spacing.large),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator()
            ApeText(message, Modifier.padding(start = ApeTheme.spacing.large), style = ApeTheme.typography.body)
        }
    }
}
