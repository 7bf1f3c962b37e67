package ape.buttons

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Brushes for button fills and borders. ButtonBrushes.java beside this file is the same object
 * decompiled into Java, which cannot call Compose's gradient factory; this copy is the one built.
 */
object ButtonBrushes {
    /** A gradient from [enabledColor] to itself: a flat fill that paints like the other brushes. */
    fun createBrush(enabledColor: Color): Brush = Brush.horizontalGradient(listOf(enabledColor, enabledColor))
}
