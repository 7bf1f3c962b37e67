package ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.BorderStroke

/**
 * Defaults read ApeTheme's colours at the call site, so the surface follows the active theme unless
 * color or contentColor is passed in.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = ApeTheme.colors.surface,
    contentColor: Color = ApeTheme.colors.contentColor,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    androidx.compose.material.Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
        border = border,
        elevation = elevation
    ) { content() }
}

@Composable
fun ClickableSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = ApeTheme.colors.surface,
    contentColor: Color = ApeTheme.colors.contentColor,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Same wrapper as Surface, but onClick is passed through to Material's Surface as well.
    androidx.compose.material.Surface(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
        content = { content() }
    )
}
