/*
 * Shows a single message string inside an InformationSection styled with the theme's notice
 * colours, padded at the top and sides by theme spacing.
 */
package instrument.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import ape.text.ApeText
import payments.ui.InformationSection

@Composable
fun InstrumentSectionDisabledView(message: String) {
    val spacing = ApeTheme.spacing

    InformationSection(
        modifier = Modifier.padding(top = spacing.contentInset, start = spacing.sectionInset, end = spacing.sectionInset),
        backgroundColor = ApeTheme.colors.noticeBackground,
        dividerColor = ApeTheme.colors.noticeContent
    ) {
        // The text gets its own contentInset padding on all sides, separate from the outer section
        // padding.
        ApeText(
            text = message,
            modifier = Modifier.padding(ApeTheme.spacing.contentInset),
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.noticeText
            ),
        )
    }
}
