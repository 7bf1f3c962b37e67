/*
 * Puts a ripple theme made from one color into the composition for a block of content. The
 * deprecated ripple theme API is why deprecation errors are suppressed.
 */
@file:Suppress("DEPRECATION_ERROR")

package ape.atoms.buttons

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

/**
 * The default is read from the theme on each call, so omitting rippleColor follows theme changes.
 */
@Composable
fun ProvideApeRippleStyle(
    rippleColor: Color = ApeTheme.colors.defaultRipple,
    content: @Composable () -> Unit
) {
    val customRippleTheme = rememberAldaNorRipple(rippleColor)
    CompositionLocalProvider(LocalRippleTheme provides customRippleTheme, content = content)
}

/**
 * Builds the ripple per call site and reuses it on recomposition until the color changes.
 */
@Composable
private fun rememberAldaNorRipple(color: Color): AldaNorRipple {
    return remember(color) {
        AldaNorRipple(color)
    }
}
