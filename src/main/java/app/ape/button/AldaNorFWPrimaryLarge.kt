package app.ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import ape.buttons2.AldaNorPrimaryBase
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

/**
 * Full-width large primary button. It always fills the width and passes ButtonSize.LARGE, so
 * callers choose only style, state, text and click action. When state is omitted, a new enabled
 * ButtonStateHolder is built on every call.
 */
@Composable
fun AldaNorFWPrimaryLarge(
    modifier: Modifier = Modifier,
    state: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
    text: String,
    buttonStyle: ButtonStyle,
    onClick: () -> Unit
) {
    AldaNorPrimaryBase(
        boundingModifier = modifier.fillMaxWidth(),
        buttonState = state,
        text = text,
        onClick = onClick,
        buttonStyle = buttonStyle,
        buttonSize = ButtonSize.LARGE
    )
}
