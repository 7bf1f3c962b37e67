package ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.buttons2.AldaNorPrimaryBase

/**
 * Fixes isFullWidth to false and ButtonSize.REGULAR. Callers can vary only modifier, state holder,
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
    modifier = modifier,
    buttonStateHolder = buttonStateHolder,
    text = text,
    onClick = onClick,
    buttonStyle = buttonStyle,
    isFullWidth = false,
    buttonSize = ButtonSize.REGULAR
)
