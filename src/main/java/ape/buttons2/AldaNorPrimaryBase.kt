package ape.buttons2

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
import textstyle.TextAlignment

/**
 * Renders the primary button with its label upper-cased, centred and limited to one line. enabled
 * defaults to false, so callers wanting the enabled state must pass it.
 */
@Composable
fun renderAldaNorPrimary(
    boundingModifier: Modifier,
    buttonState: ButtonStateHolder,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = false,
    buttonStyle: ButtonStyle,
    buttonSize: ButtonSize
) {
    val height = buttonSize.getHeight()
    val radius = ButtonTheme.shape()
    val defaultBackground = buttonStyle.getPrimaryButtonDefaultBackground()
    val defaultBorder = ButtonBrushes.createBrush(ButtonTheme.borderColor())
    val loadingBackground = buttonStyle.getPrimaryButtonLoadingBackground()
    val loadingSpinnerTint = ButtonTheme.loadingSpinnerColor()
    val spinnerSize = buttonSize.getLoadingIndicatorSize()

    // Only the default state gets a border brush; the loading border is passed as null.
    AldaNorBase(
        modifier = boundingModifier,
        onClick = onClick,
        buttonState = buttonState,
        height = height,
        enabled = enabled,
        shapeRadius = radius,
        defaultBackground = defaultBackground,
        defaultBorder = defaultBorder,
        loadingBackground = loadingBackground,
        loadingBorder = null,
        loadingSpinnerTint = loadingSpinnerTint,
        loadingIndicatorSize = spinnerSize,
        content = {
            val renderedText = text.uppercase()
            val textModifier = Modifier.padding(
                horizontal = buttonSize.getContentPaddingHorizontal()
            )

            val style = if (buttonState.isPrimary()) {
                // Text colour follows buttonState.isPrimary() rather than buttonStyle, which only
                // supplies the backgrounds.
                getTextStyleFromSize(buttonSize).copy(color = ButtonTheme.primaryTextColor())
            } else {
                getTextStyleFromSize(buttonSize).copy(color = ButtonTheme.secondaryTextColor())
            }

            ApeText(
                text = renderedText,
                modifier = textModifier,
                style = style,
                alignment = TextAlignment.Center,
                maxLines = 1
            )
        }
    )
}
