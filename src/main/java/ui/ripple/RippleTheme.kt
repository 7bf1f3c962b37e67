/*
 * Defines the composition local for the ripple style, defaulting to DefaultRippleStyle, and three
 * fixed RippleAlpha value sets.
 */
package ui.ripple

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val defaultRippleLocal: ProvidableCompositionLocal<RippleStyle> = staticCompositionLocalOf { DefaultRippleStyle }
val pressedAlphas = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
val hoveredAlphas = RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f)
val focusedAlphas = RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f)
