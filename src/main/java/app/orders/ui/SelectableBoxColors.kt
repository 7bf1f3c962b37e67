package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colors are picked per SelectionState. SelectableBoxDefaults returns SelectableBoxImpl as this
 * type.
 */
interface SelectableBoxColors {
    @Composable
    fun boxColor(state: SelectionState): State<Color>

    @Composable
    fun boxBorderColor(state: SelectionState): State<Color>

    fun getBorderWidth(): Color
}
