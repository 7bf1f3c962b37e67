/*
 * Draws a full-width tertiary text button with a themed label. It uses theme background, content
 * and disabled-content colors, and runs inside a scope that swaps in the tertiary ripple color.
 */
package ape.atoms.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import ape.text.ApeText

/**
 * Applied through height(), so it fixes the button's height rather than acting as a lower bound.
 */
val ButtonMinHeight = 48.dp

// Corner radius of the tertiary button shape.
private val ButtonSpacing = 4.dp

@Composable
fun ApeFullButtonTertiary(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The ripple scope has to enclose the button so that its press feedback reads the provided
    // ripple theme.
    ProvideApeRippleStyle(
        rippleColor = ApeTheme.colors.tertiaryButtonRipple
    ) {
        // The caller's modifier is applied first, and full width and the fixed height are chained
        // after it.
        TextButton(
            modifier = modifier.fillMaxWidth().height(ButtonMinHeight),
            onClick = onClick,
            enabled = enabled,
            shape = RoundedCornerShape(ButtonSpacing),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ApeTheme.colors.tertiaryButtonBackground,
                contentColor = ApeTheme.colors.tertiaryButtonContent,
                disabledContentColor = ApeTheme.colors.tertiaryButtonDisabledContent
            )
        ) {
            ApeText(
                text = text,
                style = ApeTheme.typography.button
            )
        }
    }
}
