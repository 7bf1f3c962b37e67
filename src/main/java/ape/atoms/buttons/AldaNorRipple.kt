/*
 * Ripple theme with a fixed color and fixed alphas; the suppression allows use of the deprecated
 * RippleTheme API.
 */
@file:Suppress("DEPRECATION_ERROR")

package ape.atoms.buttons

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class AldaNorRipple constructor(
    private val color: Color
) : RippleTheme {

    @Composable
    override fun defaultColor(): Color = color

    /**
     * Pressed ripples draw at 32% alpha, while dragged, focused and hovered ones draw at full
     * strength.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        draggedAlpha = 1f,
        focusedAlpha = 1f,
        hoveredAlpha = 1f,
        pressedAlpha = 0.32f
    )
}
