/*
 * Lays out a generic bottom sheet as a centred, full-width column with large padding on the sides
 * and bottom. It shows the title in heading style, then the body in secondary-coloured body style,
 * then the caller's content. A large spacer above the title stands in for top padding, a small one
 * separates title and body, and a medium one comes before the content.
 */
package orders.bottomsheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.ralritro.apeSpacing
import app.theme.ApeTheme

@Composable
fun showGenericBottomSheet(title: String, body: String, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = apeSpacing.large, end = apeSpacing.large, bottom = apeSpacing.large),
        contentAlignment = Alignment.Center
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(apeSpacing.large))
            ApeText(text = title, style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary))
            Spacer(modifier = Modifier.height(apeSpacing.small))
            ApeText(text = body, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary))
            Spacer(modifier = Modifier.height(apeSpacing.medium))
            // The caller's content is drawn last, inside the centred column, so it inherits the
            // same side padding.
            content.invoke()
        }
    }
}
