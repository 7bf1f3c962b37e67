/*
 * Draws a Compose box with an elevation shadow, an optional border and a shape-filled background
 * that lightens as elevation rises. The background color goes through
 * getBackgroundColorForElevation, and content sees contentColor as LocalContentColor.
 */
package app.theme.stock

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.material.LocalContentColor
import kotlin.math.ln

@Composable
fun StockSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = Color.White,
    contentColor: Color = Color.Black,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // Clip comes last so the content is cut to the shape. The shadow is built unclipped and zIndex
    // takes the raw elevation, so higher surfaces stack above their siblings.
    Box(
        modifier = modifier
            .shadow(elevation, shape, false)
            .zIndex(elevation.value)
            .then(border?.let { Modifier.border(it, shape) } ?: Modifier)
            .background(
                color = getBackgroundColorForElevation(color, elevation),
                shape = shape
            )
            .clip(shape),
        contentAlignment = Alignment.TopStart
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}

// Overlay alpha grows logarithmically with the elevation.
private fun elevationAlpha(elevation: Dp): Color {
    // For 1.dp, 4.5 × ln 2 ≈ 3.12, plus 2 gives 5.12, so alpha ≈ 0.051; for 8.dp it is about
    // 0.119.
    val alpha = ((4.5f * ln(elevation.value + 1)) + 2f) / 100f
    return Color.White.copy(alpha = alpha)
}

@Composable
private fun getBackgroundColorForElevation(
    backgroundColor: Color,
    elevation: Dp
) = if (elevation > 0.dp) {
    applyElevationOverlay(backgroundColor, elevation)
} else {
    backgroundColor
}

private fun applyElevationOverlay(
    backgroundColor: Color,
    elevation: Dp,
): Color {
    // Blends the translucent white over the background, which lightens dark colors; opaque white
    // stays white.
    val overlay = elevationAlpha(elevation)
    return overlay.compositeOver(backgroundColor)
}
