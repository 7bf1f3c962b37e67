package app.ape.loader

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import ape.atoms.loaders.AldaNorLoader
import ape.atoms.loaders.LoadingIndicatorSize
import app.theme.ApeTheme
import ui.surface.Surface

/**
 * The design system's blocking loader: the loading dots on a small card over the screen. A back
 * press or a tap outside the card calls [onDismiss]; the caller hides the loader.
 */
@Composable
fun ApeLoader(onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(ApeTheme.spacing.cornerSize), color = ApeTheme.colors.background) {
            AldaNorLoader(
                modifier = Modifier.padding(ApeTheme.spacing.large),
                color = ApeTheme.colors.primary,
                indicatorSize = LoadingIndicatorSize.REGULAR
            )
        }
    }
}
