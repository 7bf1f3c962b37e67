/*
 * Wraps content in MaterialTheme with the app typography, the app shapes and a color palette keyed
 * on darkTheme, which defaults to the system setting.
 */
package app.theme3

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun VeldeViaTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        // The light palette is used in both modes.
        colors = if (darkTheme) LightColorPalette else LightColorPalette,
        typography = AppTypography,
        shapes = AppShapes,
        content = content
    )
}

/**
 * Dark palette that reuses the primary and secondary colors. The secondary color also serves as
 * the primary variant.
 */
private val DarkColorPalette = darkColors(
    primary = PrimaryColor,
    primaryVariant = SecondaryColor,
    secondary = SecondaryColor
)

/**
 * Light palette with the same three color assignments as the dark one, relying on the lightColors
 * defaults for every other slot.
 */
private val LightColorPalette = lightColors(
    primary = PrimaryColor,
    primaryVariant = SecondaryColor,
    secondary = SecondaryColor
)
