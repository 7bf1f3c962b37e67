/*
 * Draws a clickable icon by placing a tinted ApeIcon inside a Material IconButton, which handles
 * clicks, the enabled state and the press indication. ApeIconButton only renames parameters and
 * forwards them to drawIconButton, so it always uses the default enabled state and its own
 * interaction source.
 */
package ape.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ape.icon.ApeIcon
import app.theme.ApeTheme

@Composable
fun drawIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter,
    color: Color = ApeTheme.colors.iconDefault(),
    contentDescription: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // A caller-supplied interactionSource lets outside code observe presses; the default one is
    // remembered, so it survives recomposition at this call site.
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource
    ) {
        ApeIcon(
            painter = icon,
            contentDescription = contentDescription,
            tint = color
        )
    }
}

/** [drawIconButton] under the parameter names the title bars and screens pass. */
@Composable
fun ApeIconButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    tint: Color = ApeTheme.colors.iconDefault(),
    contentDescription: String? = null,
) = drawIconButton(
    onClick = onClick,
    modifier = modifier,
    icon = painter,
    color = tint,
    contentDescription = contentDescription,
)
