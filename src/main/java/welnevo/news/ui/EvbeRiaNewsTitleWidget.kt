/*
 * Two composables: one renders an info line in the secondary text color, the other a title in the
 * primary color, capped at two lines.
 */
package welnevo.news.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun EvbeRiaNewsInfoWidget(info: String) {
    // An empty string emits nothing, so no blank text row is laid out.
    if (info.isEmpty()) return

    ApeText(
        info,
        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
    )
}
@Composable
fun EvbeRiaNewsTitleWidget(title : String) {
    // This uses the same empty check as the info widget, so an empty title draws nothing.
    if (title.isEmpty()) return

    Text(
        title,
        maxLines = 2,
        style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
    )
}
