/*
 * Renders a text button with TextButtonSize.REGULAR, giving 20 dp icons and the theme's regular
 * text style; every other argument is forwarded as given.
 */
package ape.textbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ape.buttons.ButtonStateHolder

@Composable
fun renderRegularTextButton(
    modifier: Modifier = Modifier,
    text: String,
    buttonState: ButtonStateHolder = ButtonStateHolder(true),
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // The defaults above give no icons and a no-op click.
    renderTextButtonBase(
        modifier = modifier,
        text = text,
        enabled = enabled,
        buttonState = buttonState,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        onClick = onClick,
        textButtonSize = TextButtonSize.REGULAR
    )
}
