/*
 * Draws a gradient button whose look depends on its state. AldaNorBase picks one of three brushes
 * from the ButtonStateHolder flags and wraps a Material Button in a theme-colored Surface with
 * minimum touch-target enforcement turned off. It sizes the button from the optional width and
 * height and hands its content to renderContent, which overlays a loader when both state flags are
 * set.
 */
package ape.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme
import ape.atoms.buttons.ProvideApeRippleStyle
import ape.atoms.buttons.guardedClick
import ape.atoms.loaders.LoadingIndicatorSize
import ui.surface.Surface

/**
 * Material button shell that paints the gradient for the current button state
 * and shows a loader in place of the content while loading.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AldaNorBase(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    buttonState: ButtonStateHolder,
    width: Dp? = null,
    height: Dp? = null,
    enabled: Boolean = false,
    cornerShape: Shape,
    activeGradient: Brush,
    inactiveGradient: Brush,
    loadingGradient: Brush,
    border: BorderStroke?,
    loadingColor: Color,
    loadingIndicatorSize: LoadingIndicatorSize,
    content: @Composable () -> Unit
) {
    // isPrimary is checked first, so isSecondary selects the loading brush only while isPrimary is
    // true; for example isPrimary=false with isSecondary=true still yields inactiveGradient.
    val gradient = when {
        !buttonState.isPrimary -> inactiveGradient
        buttonState.isSecondary -> loadingGradient
        else -> activeGradient
    }

    // The caller's modifier goes on this outer Surface, while the Button inside builds its own
    // modifier chain from width, height, gradient and border.
    Surface(modifier = modifier, color = ApeTheme.colors.primary) {
        // With enforcement off, Material does not pad the button up to its minimum touch target,
        // so the size modifiers below alone decide its size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement.provides(false)) {
            ProvideApeRippleStyle(
                rippleColor = ApeTheme.colors.primary
            ) {
                // Clicks pass through guardedClick together with isSecondary rather than straight
                // to onClick. Interactivity follows buttonState.isPrimary, and both background
                // colors are the same theme color, so enabling or disabling does not swap that
                // color.
                Button(
                    onClick = guardedClick(buttonState.isSecondary, onClick),
                    modifier = Modifier
                        .then(
                            if (width != null) {
                                Modifier.width(width)
                            } else {
                                // A null width lets the button wrap its content horizontally.
                                Modifier.wrapContentWidth()
                            }
                        )
                        .then(
                            if (height != null) {
                                // An explicit height wins. Otherwise the enabled parameter makes
                                // the button fill the parent's height, and without it the button
                                // wraps its content; enabled affects only this choice, never
                                // whether the button reacts.
                                Modifier.height(height)
                            } else if (enabled) {
                                Modifier.fillMaxHeight()
                            } else {
                                Modifier.wrapContentHeight()
                            }
                        )
                        .background(
                            brush = gradient,
                            shape = cornerShape
                        )
                        .then(if (border != null) Modifier.border(border, cornerShape) else Modifier),
                    enabled = buttonState.isPrimary,
                    elevation = null,
                    shape = cornerShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ApeTheme.colors.primary,
                        disabledBackgroundColor = ApeTheme.colors.primary
                    ),
                    contentPadding = PaddingValues(ApeTheme.spacing.large),
                ) {
                    // The same buttonState that chose the gradient also decides whether the loader
                    // covers the content.
                    renderContent(
                        buttonState = buttonState,
                        loadingColor = loadingColor,
                        loadingIndicatorSize = loadingIndicatorSize,
                    ) {
                        content()
                    }
                }
            }
        }
    }
}
