/*
 * Holds a composable lambda that draws a divider, taking its color, thickness and side inset from
 * the theme.
 */
package watchlist.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.divider.ApeDivider
import app.theme.ApeTheme

object ListWithDividerComposables {
    val listDividerLambda = @Composable {
        val color = ApeTheme.colors.divider
        val thickness = ApeTheme.spacing.dividerThickness
        // Horizontal padding insets both the left and right sides, so the divider is shorter than
        // its container by twice this value.
        val modifier = Modifier.padding(horizontal = ApeTheme.spacing.horizontalPadding)
        ApeDivider(modifier = modifier, color = color, thickness = thickness)
    }
}
