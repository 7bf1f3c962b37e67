/*
 * Draws a label string inside a rounded chip whose colours, corner radius, padding and text style
 * all come from ApeTheme.
 */
package orders.review.confirmdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun ProductLabel(
    label: String,
    modifier: Modifier
) {
    // The caller's modifier comes first, so it places and sizes the whole chip; padding comes
    // last, so it insets the text within the coloured, clipped shape.
    Box(
        modifier = modifier.then(
            Modifier
                .background(
                    color = ApeTheme.colors.labelBackground(),
                    shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius())
                )
                .clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius()))
                .padding(ApeTheme.spacing.smallSpacing())
        )
    ) {
        ApeText(
            text = label,
            style = ApeTheme.typography.labelTextStyle().copy(
                color = ApeTheme.colors.labelContent()
            )
        )
    }
}
