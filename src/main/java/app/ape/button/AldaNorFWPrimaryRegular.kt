package app.ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.buttons2.renderAldaNorPrimary
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

/**
 * Full-width regular primary button. It differs from AldaNorFWPrimaryLarge only in passing
 * ButtonSize.REGULAR.
 */
@Composable
fun AldaNorFWPrimaryRegular(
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
        buttonSize = ButtonSize.REGULAR
    )
}
