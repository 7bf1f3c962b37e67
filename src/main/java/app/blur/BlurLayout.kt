/*
 * Draws content with an optional translucent surface-coloured overlay that catches pointer input
 * while blur is on. The bottom-bar overload stacks that page above a bar through
 * TwoPaneMeasurePolicy, so only the page gets covered.
 */
package app.blur

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.DrawerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import app.theme.ApeTheme

@Composable
fun BlurLayout(
    modifier: Modifier = Modifier,
    blur: Boolean,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        content()

        // The overlay is emitted after content, so it is drawn on top. The empty pointerInput
        // makes taps hit the overlay rather than the content beneath.
        if (blur) {
            // Translucent layer drawn over the content while blurred
            Box(
                modifier = Modifier.then(
                    Modifier
                        .fillMaxSize()
                        .background(
                            ApeTheme.colors.backgroundSurface.copy(alpha = DrawerDefaults.ScrimOpacity)
                        )
                        .pointerInput(Unit) {}
                )
            )
        }
    }
}

@Composable
fun BlurLayout(
    modifier: Modifier = Modifier,
    blur: Boolean = false,
    bottomBar: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    TwoPaneLayout(modifier) {
        // Only the page is wrapped, so the bottom bar stays uncovered.
        BlurLayout(blur = blur) {
            content()
        }
        // Child order matters: the measure policy treats the first child as the page and the
        // second as the bar.
        bottomBar.invoke()
    }
}

@Composable
private fun TwoPaneLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = TwoPaneMeasurePolicy
    )
}
