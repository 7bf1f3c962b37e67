/*
 * Renders an invisible clickable area as a Material button whose background, content and ripple
 * all use the theme's transparent color, so only the modifier decides its size and position.
 */
package ui.button

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import ape.atoms.buttons.ProvideApeRippleStyle
import app.theme.ApeTheme

// Button drawn entirely in the theme's transparent color, without minimum touch-target enforcement.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransparentTappableButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    // Providing false lets the button stay smaller than Material's minimum touch target; otherwise
    // Material would enlarge it to that size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // A transparent ripple means a press shows no visible feedback.
        ProvideApeRippleStyle(rippleColor = ApeTheme.colors.transparent) {
            // A null elevation drops the shadow, and the empty content means nothing is drawn
            // inside.
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ApeTheme.colors.transparent,
                    disabledBackgroundColor = ApeTheme.colors.transparent,
                    contentColor = ApeTheme.colors.transparent,
                    disabledContentColor = ApeTheme.colors.transparent
                ),
                content = {}
            )
        }
    }
}
