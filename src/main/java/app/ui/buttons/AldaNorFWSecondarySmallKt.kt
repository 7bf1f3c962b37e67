/*
 * Wraps AldaNorSecondary as a full-width button fixed at ButtonSize.SMALL, forwarding every other
 * argument unchanged.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import aldanor.AldaNorSecondary

/**
 * Callers must supply text, buttonStyle and onClick. With no state argument, a
 * ButtonStateHolder(isPrimary = true) is created on each call.
 */
@Composable
fun fullWidthSecondarySmall(
  modifier: Modifier = Modifier,
  state: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
  text: String,
  buttonStyle: ButtonStyle,
  onClick: () -> Unit
) = AldaNorSecondary(
  modifier = modifier,
  state = state,
  text = text,
  isFullWidth = true,
  onClick = onClick,
  buttonStyle = buttonStyle,
  buttonSize = ButtonSize.SMALL
)
