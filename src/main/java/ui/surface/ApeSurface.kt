package ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import e1.k2_2
import e1.q2_2
import j0.h2_2
import u.i_2

/**
 * Defaults read ApeTheme.current at the call site, so the surface follows the active theme unless
 * color or contentColor is passed in.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: q2_2 = k2_2.a(),
    color: Long = ApeTheme.current.surfaceColor(),
    contentColor: Long = ApeTheme.current.contentColor(),
    border: i_2? = null,
    elevation: Float = m2.g_2.n(0),
    content: @Composable () -> Unit,
) {
    h2_2(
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
    shape: q2_2 = k2_2.a(),
    color: Long = ApeTheme.current.surfaceColor(),
    contentColor: Long = ApeTheme.current.contentColor(),
    border: i_2? = null,
    elevation: Float = m2.g_2.n(0),
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Same wrapper as Surface, but onClick is passed through to h2_2 as well.
    h2_2(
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
