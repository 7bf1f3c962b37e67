package app.ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.buttons2.renderAldaNorPrimary
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

/**
 * Full-width large primary button. It always passes fullWidth = true and ButtonSize.LARGE, so
 * callers choose only style, state, text and click action. When state is omitted, a new enabled
 * ButtonStateHolder is built on every call.
 */
@Composable
fun AldaNorFWPrimaryLarge(
    modifier: Modifier = Modifier,
    state: ButtonStateHolder = ButtonStateHolder(isEnabled = true),
    text: String,
    buttonStyle: ButtonStyle,
    onClick: () -> Unit
) {
    renderAldaNorPrimary(
        modifier = modifier,
        state = state,
        text = text,
        onClick = onClick,
        fullWidth = true,
        buttonStyle = buttonStyle,
        buttonSize = ButtonSize.LARGE
    )
}
