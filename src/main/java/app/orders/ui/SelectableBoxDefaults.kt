package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

object SelectableBoxDefaults {
    /**
     * The theme is read only for colors left at their defaults, so passed colors never touch it.
     */
    @Composable
    fun colors(
        selectedBorderColor: Color = ApeTheme.colors.selectedBorderColor,
        unselectedBorderColor: Color = ApeTheme.colors.unselectedBorderColor,
        selectedBackgroundColor: Color = ApeTheme.colors.selectedBackgroundColor,
        unselectedBackgroundColor: Color = ApeTheme.colors.unselectedBackgroundColor,
        contentColor: Color = ApeTheme.colors.contentColor,
    ): SelectableBoxColors = remember(selectedBorderColor, unselectedBorderColor, selectedBackgroundColor, unselectedBackgroundColor, contentColor) {
        SelectableBoxImpl(selectedBorderColor, unselectedBorderColor, selectedBackgroundColor, unselectedBackgroundColor, contentColor)
    }
}
