/*
 * Renders a primary button fixed to ButtonSize.SMALL by passing every argument through to
 * AldaNorPrimaryBase, with the modifier used as its bounding modifier and the state holder
 * defaulting to ButtonStateHolder(true).
 */
package ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.buttons2.AldaNorPrimaryBase

@Composable
fun AldaNorHugPrimarySmall(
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
    buttonSize = ButtonSize.SMALL
)
