/*
 * Draws one keyboard key: a fixed-size box that shows a single character and passes that character
 * to onClick when tapped. When disabled, the key cannot be clicked and its text uses the theme's
 * disabled color.
 */
package customkeyboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun Key(
    modifier: Modifier = Modifier,
    char: Char,
    disabled: Boolean = false,
    style: TextStyle,
    onClick: (Char) -> Unit,
) {
    // The caller's modifier is applied before the fixed size and the click handler.
    Box(
        modifier = modifier
            .then(
                Modifier
                    .width(KeyWidth)
                    .height(KeyHeight)
                    .clickable(enabled = disabled.not()) { onClick(char) }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The text color follows the same disabled flag that turns off clicking.
        val textColor = if (disabled) {
            ApeTheme.colors.textDisabled
        } else {
            ApeTheme.colors.textDefault
        }
        ApeText(
            text = char.toString(),
            modifier = Modifier,
            style = style.copy(color = textColor)
        )
    }
}

/**
 * Every key box uses these fixed dimensions.
 */
val KeyWidth = 104.dp
val KeyHeight = 44.dp
