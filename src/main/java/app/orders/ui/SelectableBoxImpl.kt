/*
 * Gives a selectable box its colors from five fixed colors set at construction. Each of the two
 * composable methods maps a SelectionState to a target color and animates toward it, so a change
 * of state fades instead of jumping. Disabled reuses the unselected colors.
 */
package app.orders.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class SelectableBoxImpl(
    private val selectedBorderColor: Color,
    private val unselectedBorderColor: Color,
    private val selectedBackgroundColor: Color,
    private val unselectedBackgroundColor: Color,
    private val contentColor : Color
) : SelectableBoxColors {


    @Composable
    override fun boxColor(selectableBoxState: SelectionState): State<Color> {
        val targetValue = when (selectableBoxState) {
            SelectionState.Selected -> selectedBackgroundColor
            SelectionState.Unselected -> unselectedBackgroundColor
            SelectionState.Disabled -> unselectedBackgroundColor
        }
        // The 100 ms duration matches boxBorderColor, so the background and the border change
        // together.
        val animSpec = tween<Color>(durationMillis = 100)
        return animateColorAsState(targetValue = targetValue, animationSpec = animSpec)
    }

    @Composable
    override fun boxBorderColor(selectableBoxState: SelectionState): State<Color> {
        val targetValue = when (selectableBoxState) {
            SelectionState.Selected -> selectedBorderColor
            SelectionState.Unselected -> unselectedBorderColor
            SelectionState.Disabled -> unselectedBorderColor
        }
        val animSpec = tween<Color>(durationMillis = 100)
        return animateColorAsState(targetValue = targetValue, animationSpec = animSpec)    }

    override fun getBorderWidth(): Color {
        return contentColor
    }

}
