/*
 * Draws a tag label: the message in the tag typography and text colour, on a rounded tag
 * background with horizontal and vertical padding from the theme. The caller's modifier comes
 * first. The background is set before the padding so it also covers the padded area.
 */
package ui.transactiontag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun TransactionTagView(
    modifier: Modifier = Modifier,
    message: String,
) {
    // The corner radius reuses the vertical tag spacing value rather than a separate radius.
    ApeText(
        modifier = modifier
            .then(
                Modifier
                    .background(
                        ApeTheme.colors.tagBackground(),
                        RoundedCornerShape(ApeTheme.spacing.tagVertical()),
                    )
                    .padding(
                        horizontal = ApeTheme.spacing.tagHorizontal(),
                        vertical = ApeTheme.spacing.tagVertical(),
                    ),
            ),
        text = message,
        style = ApeTheme.typography.tagLabel()
            .copy(color = ApeTheme.colors.tagText()),
    )
}
