package aldanor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

/**
 * The secondary (outlined) button the full-width and hugging variants share: it fills the width
 * when [isFullWidth], otherwise it wraps its label.
 */
@Composable
fun AldaNorSecondary(
    modifier: Modifier = Modifier,
    state: ButtonStateHolder,
    text: String,
    isFullWidth: Boolean = false,
    onClick: () -> Unit,
    buttonStyle: ButtonStyle,
    buttonSize: ButtonSize
) = ApeButtons.AldaNorSecondaryBase(
    boundingModifier = if (isFullWidth) modifier.fillMaxWidth() else modifier,
    buttonState = state,
    text = text,
    onClick = onClick,
    buttonStyle = buttonStyle,
    buttonSize = buttonSize
)
