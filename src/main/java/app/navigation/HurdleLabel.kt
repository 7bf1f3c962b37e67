/*
 * Holds a label's text, an optional icon kept private, and an enabled flag.
 */
package app.navigation

import androidx.compose.ui.graphics.painter.Painter

internal class HurdleLabel(
    val text: String,
    private val icon: Painter?,
    val isEnabled: Boolean
)
