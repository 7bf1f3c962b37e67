/*
 * Maps each ColorRole to a concrete Color from the current ApeTheme palette, so view models such
 * as BalanceSheetLatestDurationVM can carry a role instead of a fixed color.
 */
package app.callavo

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

@Composable
fun ColorRole.getColor(): Color {
    // Reading ApeTheme.colors is why this function is @Composable and can only be called during
    // composition.
    val colors = ApeTheme.colors
    // The when is used as a value and has no else branch, so it must cover every ColorRole; any
    // new role needs a branch here.
    return when (this) {
        // Several roles share a theme color: brand-primary and graph-green both give the positive
        // background, and graph-pink gives the alert background.
        ColorRole.specialBackgroundBrandPrimary -> colors.specialBackgroundPositive()
        ColorRole.SpecialBackgroundPositive -> colors.specialBackgroundPositive()
        ColorRole.SpecialBackgroundAlert -> colors.specialBackgroundAlert()
        ColorRole.StatusSuccess -> colors.statusSuccess()
        ColorRole.StatusError -> colors.statusError()
        ColorRole.SpecialBackgroundScripGraphGreen -> colors.specialBackgroundPositive()
        ColorRole.SpecialBackgroundScripGraphPink -> colors.specialBackgroundAlert()
        ColorRole.SpecialBackgroundScripGraphPurple -> colors.specialBackgroundScripGraphPurple()
        ColorRole.SpecialBackgroundScripGraphBlue -> colors.specialBackgroundScripGraphBlue()
    }
}
