/*
 * Draws a divider as a plain colored Box. The Box fills one axis and takes the thickness on the
 * other. Color, thickness and inset default to values read from ApeTheme.
 */
package app.ape.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

@Composable
fun ApeDivider(
    modifier: Modifier = Modifier,
    color: Color = ApeTheme.colors.dividerColor(),
    thickness: Dp = ApeTheme.spacing.dividerThickness(),
    inset: Dp = ApeTheme.spacing.dividerInset(),
    orientation: DividerOrientation = DividerOrientation.HORIZONTAL
) {
    // A non-zero inset shifts the divider from the start edge
    val insetModifier = if (inset != 0.dp) {
        Modifier.padding(start = inset)
    } else {
        // A zero inset adds no padding, so the bar keeps its full extent.
        Modifier
    }

    // HORIZONTAL fills the width and sets the height to thickness; any other orientation swaps the
    // two axes.
    if (orientation == DividerOrientation.HORIZONTAL) {
        // Padding comes before background, so with a 16.dp inset the first 16dp from the start
        // stay uncolored.
        Box(
            modifier = modifier
                .then(insetModifier)
                .fillMaxWidth()
                .height(thickness)
                .background(color)
        )
    } else {
        Box(
            modifier = modifier
                .then(insetModifier)
                .fillMaxHeight()
                .width(thickness)
                .background(color)
        )
    }
}
