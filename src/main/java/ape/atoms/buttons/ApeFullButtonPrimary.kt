/*
 * Draws a full-width, 48 dp high filled Material button in theme colours, wrapped in a ripple
 * style tinted with the primary colour. The loading flag feeds three places: the click handler
 * built by guardedClick, the background picked by backgroundColor, and the content drawn by
 * drawButton. The enabled flag separately switches Material to the disabled background and content
 * colours.
 */
package ape.atoms.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/**
 * Serves as the corner radius of the RoundedCornerShape below; private to this file, so the same
 * names in the secondary button file do not clash.
 */
private val contentPadding = 4.dp
private val buttonHeight = 48.dp

@Composable
fun ApeFullButtonPrimary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    selectedBackgroundColor: Color = ApeTheme.colors.primary,
    unselectedBackgroundColor: Color = ApeTheme.colors.neutral,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    ProvideApeRippleStyle(rippleColor = ApeTheme.colors.primary) {
        // The caller's modifier comes first in the chain, so its constraints sit outside the full
        // width and fixed height added here.
        Button(
            onClick = guardedClick(loading, onClick),
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .height(buttonHeight)
            ),
            enabled = enabled,
            shape = RoundedCornerShape(contentPadding),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor(
                    selectedBackgroundColor,
                    unselectedBackgroundColor,
                    loading
                ),
                contentColor = ApeTheme.colors.onPrimary,
                disabledBackgroundColor = ApeTheme.colors.disabledBackground,
                disabledContentColor = ApeTheme.colors.disabledContent,
            ),
        ) {
            drawButton(
                text = text,
                textStyle = ApeTheme.typography.button,
                isLoading = loading,
                isEnabled = enabled,
                color = ApeTheme.colors.onPrimary
            )
        }
    }
}

/**
 * Returns the first colour when the flag is true: with the defaults, a loading button gets the
 * primary colour and an idle one the neutral colour, while a disabled button shows
 * disabledBackground regardless.
 */
@Composable
private fun backgroundColor(
    selectedBackgroundColor: Color,
    unselectedBackgroundColor: Color,
    selected: Boolean
) = if (selected) selectedBackgroundColor else unselectedBackgroundColor
