package ape.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import ape.atoms.loaders.AldaNorLoader
import ape.atoms.loaders.LoadingIndicatorSize

@Composable
internal fun renderContent(
    modifier: Modifier = Modifier,
    buttonState: ButtonStateHolder,
    loadingColor: Long,
    loadingIndicatorSize: LoadingIndicatorSize,
    content: @Composable () -> Unit
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        val showLoader = buttonState.isSecondary && buttonState.isPrimary
        if (showLoader) {
            AldaNorLoader(
                loaderColor = loadingColor,
                loaderSize = loadingIndicatorSize
            )
        }

        // Content stays composed but invisible while loading, so the button keeps its measured
        // size and does not shrink around the loader.
        Box(
            modifier = Modifier.alpha(if (showLoader) 0f else 1f)
        ) {
            content()
        }
    }
}
