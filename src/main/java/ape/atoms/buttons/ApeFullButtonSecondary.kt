/*
 * Draws an outlined Material button whose look follows a selected flag: when selected it fills
 * with selectedBackground and drops its border, otherwise it uses unselectedBackground with a 1 dp
 * neutral outline. Width fill, height, text style and inner padding can be set by the caller,
 * defaulting to full width, 48 dp and Material's standard content padding. The same selected flag
 * is also handed to guardedClick and to drawButton as its isLoading argument, and the button sits
 * inside a ripple style tinted with selectedBackground.
 */
package ape.atoms.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/**
 * Used as the corner radius of the shape, not as padding; file-private, so it does not clash with
 * the same name in the primary button file.
 */
private val contentPadding = 4.dp
private val buttonHeight = 48.dp

@Composable
fun ApeFullButtonSecondary(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = ApeTheme.typography.button,
    enabled: Boolean,
    selected: Boolean = false,
    fillWidth: Boolean = true,
    height: Dp = buttonHeight,
    innerPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit,
) {
    ProvideApeRippleStyle(rippleColor = ApeTheme.colors.selectedBackground) {
        // With fillWidth false only the height is fixed, so the button takes the width of its
        // content plus innerPadding.
        OutlinedButton(
            onClick = guardedClick(selected, onClick),
            modifier = modifier.then(
                (if (fillWidth) Modifier.fillMaxWidth() else Modifier)
                    .height(height)
            ),
            enabled = enabled,
            shape = RoundedCornerShape(contentPadding),
            border = borderStroke(selected),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = backgroundColor(selected),
                contentColor = ApeTheme.colors.textColor,
                disabledContentColor = ApeTheme.colors.disabledTextColor,
            ),
            contentPadding = innerPadding,
        ) {
            drawButton(
                text = text,
                textStyle = textStyle,
                isLoading = selected,
                isEnabled = enabled,
                color = ApeTheme.colors.neutral
            )
        }
    }
}

/**
 * Outlined button colours override only the content colour when disabled, so a disabled button
 * still shows this selected or unselected background.
 */
@Composable
private fun backgroundColor(selected: Boolean): Color {
    return if (selected) ApeTheme.colors.selectedBackground else ApeTheme.colors.unselectedBackground
}

// A selected button is drawn without an outline.
@Composable
private fun borderStroke(selected: Boolean): BorderStroke? {
    // The outline uses the same neutral colour that drawButton gets as its content colour.
    return if (selected) null else BorderStroke(1.dp, ApeTheme.colors.neutral)
}
