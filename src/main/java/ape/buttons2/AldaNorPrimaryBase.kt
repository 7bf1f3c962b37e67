/*
 * Draws a primary-style button by taking height, corner shape, fills, spinner tint and spinner
 * size from the given size, style and ButtonTheme, then passing them to AldaNorBase along with the
 * click handler and state holder. The label goes in as a content lambda that AldaNorBase renders.
 * In that lambda the text is upper-cased, padded horizontally by the size's content padding,
 * centred and kept to one line. Its colour is chosen from the state holder's isPrimary flag.
 */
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
import androidx.compose.ui.text.style.TextAlign

@Composable
fun AldaNorPrimaryBase(
    boundingModifier: Modifier,
    buttonState: ButtonStateHolder,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = false,
    buttonStyle: ButtonStyle,
    buttonSize: ButtonSize
) {
    // Height, spinner size and text style all come from buttonSize, so one size value sets all
    // three.
    val height = buttonSize.height
    val radius = ButtonTheme.shape()
    val defaultBackground = buttonStyle.primaryButtonDefaultBackground
    val defaultBorder = ButtonBrushes.createBrush(ButtonTheme.borderColor())
    val loadingBackground = buttonStyle.primaryButtonLoadingBackground
    val loadingSpinnerTint = ButtonTheme.loadingSpinnerColor()
    val spinnerSize = buttonSize.loadingIndicatorSize

    // The inactive fill is a brush of the theme's border colour; the loading button gets no border.
    AldaNorBase(
        modifier = boundingModifier,
        onClick = onClick,
        buttonState = buttonState,
        height = height,
        enabled = enabled,
        cornerShape = radius,
        activeGradient = defaultBackground,
        inactiveGradient = defaultBorder,
        loadingGradient = loadingBackground,
        border = null,
        loadingColor = loadingSpinnerTint,
        loadingIndicatorSize = spinnerSize,
        content = {
            val renderedText = text.uppercase()
            val textModifier = Modifier.padding(
                horizontal = buttonSize.contentPaddingHorizontal
            )

            val style = if (buttonState.isPrimary) {
                // The colour is read when the content lambda runs, so it follows isPrimary at that
                // moment; the size's base text style is copied with only its colour replaced.
                getTextStyleFromSize(buttonSize).copy(color = ButtonTheme.primaryTextColor())
            } else {
                getTextStyleFromSize(buttonSize).copy(color = ButtonTheme.secondaryTextColor())
            }

            ApeText(
                text = renderedText,
                modifier = textModifier,
                style = style,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    )
}
