/*
 * Draws a button by handing AldaNorBase a shape, brushes and loading colour read from BatchConfig,
 * so only size, state, text, enabled flag and click handling come from the caller. The content
 * slot shows the text uppercased on one centred line, and its colour depends on
 * buttonState.isPrimary.
 */
package ape.buttons3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ape.buttons.AldaNorBase
import ape.buttons.ButtonBrushes
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.getTextStyleFromSize
import ape.text.ApeText

@Composable
fun AldaNorTertiaryBase(
    boundingModifier: Modifier,
    buttonState: ButtonStateHolder,
    text: String,
    enabled: Boolean = false,
    onClick: () -> Unit,
    buttonSize: ButtonSize,
) {
    val height = buttonSize.height
    val componentShape = BatchConfig.shape

    // The three brushes come from three separate BatchConfig colours and are passed as the active,
    // inactive and loading gradients in that order.
    val primaryBrush = ButtonBrushes.createBrush(BatchConfig.primaryColor)
    val secondaryBrush = ButtonBrushes.createBrush(BatchConfig.secondaryColor)
    val tertiaryBrush = ButtonBrushes.createBrush(BatchConfig.tertiaryColor)
    // The icon colour is reused as the loading indicator colour, and border is passed as null.
    val borderColor = BatchConfig.iconColor
    AldaNorBase(
        modifier = boundingModifier,
        onClick = onClick,
        buttonState = buttonState,
        height = height,
        enabled = enabled,
        cornerShape = componentShape,
        activeGradient = primaryBrush,
        inactiveGradient = secondaryBrush,
        loadingGradient = tertiaryBrush,
        border = null,
        loadingColor = borderColor,
        loadingIndicatorSize = buttonSize.loadingIndicatorSize
    ) {
        ApeText(
            text = text.uppercase(),
            modifier = Modifier.padding(horizontal = buttonSize.contentPaddingHorizontal),
            textAlign = TextAlign.Center,
            style = if (buttonState.isPrimary) {
                getTextStyleFromSize(buttonSize).copy(color = BatchConfig.primaryTextColor)
            } else {
                getTextStyleFromSize(buttonSize).copy(color = BatchConfig.secondaryTextColor)
            },
            maxLines = 1
        )
    }
}
