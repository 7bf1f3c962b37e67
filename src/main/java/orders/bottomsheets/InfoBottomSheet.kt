/*
 * Renders a simple information sheet body: a coloured title, a fixed gap, then body text, stacked
 * full width inside regular padding.
 */
package orders.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun InfoBottomSheetContent(
    modifier: Modifier = Modifier,
    title: String,
    content: String
) {
    // The caller's modifier comes first, so its settings apply outside the full width and padding
    // added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(ApeTheme.spacing.regular())
    ) {
        ApeText(
            text = title,
            style = ApeTheme.typography.title().copy(
                color = ApeTheme.colors.primaryText()
            ),
        )
        // The gap matches the outer padding size.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.regular()))
        ApeText(
            text = content,
            style = ApeTheme.typography.body(),
        )
    }
}
