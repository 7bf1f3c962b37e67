/*
 * Wraps the shared tertiary base button as a full-width, large-size variant.
 */
package te

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import androidx.compose.foundation.layout.fillMaxWidth
import ape.buttons3.AldaNorTertiaryBase

@Composable
fun AldaNorFWTertiaryLarge(
    modifier: Modifier = Modifier,
    state: ButtonStateHolder = ButtonStateHolder(true),
    text: String,
    onClick: () -> Unit,
) {
    // Passes enabled as true in every case, so the caller only supplies state, which defaults to
    // ButtonStateHolder(true).
    AldaNorTertiaryBase(
        boundingModifier = modifier.fillMaxWidth(),
        buttonState = state,
        text = text,
        enabled = true,
        onClick = onClick,
        buttonSize = ButtonSize.LARGE,
    )
}
