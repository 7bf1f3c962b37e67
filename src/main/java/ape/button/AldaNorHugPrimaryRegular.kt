package ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.buttons2.AldaNorPrimaryBase

/**
 * Hugs its label and fixes ButtonSize.REGULAR. Callers can vary only modifier, state holder,
 * text, style and click handler.
 */
@Composable
fun AldaNorHugPrimaryRegular(
    modifier: Modifier = Modifier,
    buttonStateHolder: ButtonStateHolder = ButtonStateHolder(true),
    text: String,
    buttonStyle: ButtonStyle,
    onClick: () -> Unit
) = AldaNorPrimaryBase(
    boundingModifier = modifier,
    buttonState = buttonStateHolder,
    text = text,
    onClick = onClick,
    buttonStyle = buttonStyle,
    buttonSize = ButtonSize.REGULAR
)
