/*
 * Centers the button content in a Box and draws AldaNorLoader when isSecondary and isPrimary are
 * both true.
 */
package ape.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import ape.atoms.loaders.AldaNorLoader
import ape.atoms.loaders.LoadingIndicatorSize

@Composable
internal fun renderContent(
    modifier: Modifier = Modifier,
    buttonState: ButtonStateHolder,
    loadingColor: Color,
    loadingIndicatorSize: LoadingIndicatorSize,
    content: @Composable () -> Unit
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        val showLoader = buttonState.isSecondary && buttonState.isPrimary
        if (showLoader) {
            AldaNorLoader(
                color = loadingColor,
                indicatorSize = loadingIndicatorSize
            )
        }

        // While the loader shows, the content stays composed but fully transparent, so the button
        // keeps the content's size.
        Box(
            modifier = Modifier.alpha(if (showLoader) 0f else 1f)
        ) {
            content()
        }
    }
}
