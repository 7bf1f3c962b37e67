/*
 * Draws a secondary-style button by passing everything to AldaNorBase. Shape and the active,
 * loading and inactive background brushes come from SecondaryButtonAttributes, while height,
 * loading-indicator size, label padding and text style come from ButtonSize. The caller's
 * ButtonStyle supplies the border, label and loading-indicator colours, but buttonState.isPrimary
 * decides whether the style's border and label colours are used or the fixed inactive ones.
 * enabled defaults to false, so callers must pass true explicitly.
 */
package aldanor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.AldaNorBase
import ape.buttons.ButtonBrushes
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.buttons.getTextStyleFromSize
import ape.text.ApeText
import androidx.compose.ui.text.style.TextAlign

/**
 * Secondary-style button on top of AldaNorBase; colours come from SecondaryButtonAttributes and
 * the given ButtonStyle.
 */
abstract class ApeButtons {
    companion object {
        @JvmStatic
        @Composable
        fun AldaNorSecondaryBase(
            boundingModifier: Modifier,
            buttonState: ButtonStateHolder,
            text: String,
            enabled: Boolean = false,
            onClick: () -> Unit,
            buttonStyle: ButtonStyle = ButtonStyle.BRAND_PRIMARY,
            buttonSize: ButtonSize,
        ) {
            // All three brushes are built on every recomposition and handed over together; the
            // choice among them is left to AldaNorBase.
            AldaNorBase(
                modifier = boundingModifier,
                onClick = onClick,
                buttonState = buttonState,
                height = buttonSize.height,
                enabled = enabled,
                cornerShape = SecondaryButtonAttributes.cornerShape,
                activeGradient = ButtonBrushes.createBrush(SecondaryButtonAttributes.defaultBackground),
                loadingGradient = ButtonBrushes.createBrush(SecondaryButtonAttributes.loadingBackground),
                inactiveGradient = ButtonBrushes.createBrush(SecondaryButtonAttributes.inactiveBackground),
                border = if (
                    buttonState.isPrimary
                ) {
                    // Width is always the shared attribute; only the colour varies with
                    // ButtonStyle.
                    BorderStroke(
                        width = SecondaryButtonAttributes.borderWidth,
                        color = buttonStyle.secondaryButtonBorderColor
                    )
                } else {
                    SecondaryButtonAttributes.inactiveBorder
                },
                loadingColor = buttonStyle.secondaryButtonIconColor,
                loadingIndicatorSize = buttonSize.loadingIndicatorSize,
                content = {
                    ApeText(
                        text = text.uppercase(),
                        modifier = Modifier
                            .padding(
                                horizontal = buttonSize.contentPaddingHorizontal
                            ),
                        style = getTextStyleFromSize(buttonSize).copy(
                            color = if (buttonState.isPrimary) {
                                // Label colour follows the same isPrimary test as the border, so
                                // text and outline switch together.
                                buttonStyle.secondaryButtonTextColor
                            } else {
                                SecondaryButtonAttributes.inactiveTextColor
                            }
                        ),
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            )
        }
    }
}
