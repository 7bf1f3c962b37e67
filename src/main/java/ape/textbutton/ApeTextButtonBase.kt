/*
 * Draws a text button on a surface tinted with the theme's button background. Inside, a row holds
 * an optional leading icon, a padded label and an optional trailing icon. The TextButtonSize picks
 * the icon size and text style. TextButtonAttributes supplies the icon and text colors.
 */
package ape.textbutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import app.avatar2.contentDescription
import app.avatar2.format
import app.theme.ApeTheme
import ape.buttons.ButtonStateHolder
import ape.text.ApeText
import ui.surface.Surface

/**
 * Callers must pass both icons (null to omit) and a size, since these have no defaults here;
 * renderRegularTextButton supplies REGULAR.
 */
@Composable
fun renderTextButtonBase(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    buttonState: ButtonStateHolder,
    leadingIcon: Painter?,
    trailingIcon: Painter?,
    onClick: () -> Unit = {},
    textButtonSize: TextButtonSize
) {
    // The caller's modifier goes on this outer Surface, so size and placement apply to the
    // background and the clickable area together.
    Surface(
        modifier = modifier,
        color = ApeTheme.colors.buttonBackground()
    ) {
        // Clickable only when enabled and the buttonState is primary (active); the enabled flag also
        // decides whether the label is formatted.
        TextButton(
            enabled = enabled && buttonState.isPrimary,
            onClick = onClick
        ) {
            // Children are laid out left to right (leading icon, label, trailing icon), vertically
            // centered so icons of a different height line up with the text.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null icon emits no Image, so no space is reserved for it; a REGULAR button's
                // icon is 20 dp.
                leadingIcon?.let {
                    Image(
                        painter = it,
                        contentDescription = String.contentDescription(),
                        modifier = Modifier.size(textButtonSize.iconSize),
                        colorFilter = ColorFilter.tint(color = TextButtonAttributes.iconColor)
                    )
                }
                // Formatting follows only enabled, not buttonState, so an enabled button whose
                // state is not primary still shows formatted text while it can't be clicked.
                ApeText(
                    text = if (enabled) format(text) else text,
                    modifier = Modifier.padding(horizontal = TextButtonAttributes.contentPaddingHorizontal),
                    style = textButtonSize.textStyle().copy(
                        color = TextButtonAttributes.textColor
                    )
                )
                // Uses the same size and tint as the leading icon, so both sides match.
                trailingIcon?.let {
                    Image(
                        painter = it,
                        contentDescription = String.contentDescription(),
                        modifier = Modifier.size(textButtonSize.iconSize),
                        colorFilter = ColorFilter.tint(color = TextButtonAttributes.iconColor)
                    )
                }
            }
        }
    }
}
