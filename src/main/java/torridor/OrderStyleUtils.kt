/*
 * Maps each ApeTone to background and text colours from the current ApeTheme palette. The text
 * colour can be made translucent with an alpha.
 */
package torridor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

@Composable
fun ApeTone.backgroundColor(): Color = when (this) {
    ApeTone.Positive -> ApeTheme.colors.positiveBackground
    ApeTone.Negative -> ApeTheme.colors.negativeBackground
    ApeTone.Default -> ApeTheme.colors.defaultBackground
}

/**
 * alpha replaces the palette colour's alpha through copy, and defaults to 1f for full opacity. For
 * example, 0.5f yields the tone's text colour at half opacity.
 */
@Composable
fun ApeTone.textColor(alpha: Float = 1f): Color = when (this) {
    ApeTone.Positive -> ApeTheme.colors.positiveText.copy(alpha = alpha)
    ApeTone.Negative -> ApeTheme.colors.negativeText.copy(alpha = alpha)
    ApeTone.Default -> ApeTheme.colors.defaultText.copy(alpha = alpha)
}
