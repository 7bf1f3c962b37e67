/*
 * Draws a title string as full-width, title-style text in the primary text color, with small
 * vertical padding.
 */
package cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun HeaderView(title: String) {
    // The title arrives as a ready string rather than as a resource ID.
    ApeText(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ApeTheme.spacing.small),
        style = ApeTheme.typography.title.copy(
            color = ApeTheme.colors.textPrimary,
        )
    )
}
