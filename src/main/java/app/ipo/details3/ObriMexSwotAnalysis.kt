/*
 * Renders a header, then two vertical groups of icon rows, one built from strengths and one from
 * weaknesses, with a full-width divider between them. swotAnalysis filters each list and passes
 * every entry that has both a title and a description to swotAnalysisItem. swotAnalysisItem draws
 * a 24 dp icon beside a title stacked over a description.
 */
package app.ipo.details3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ipo.details.SwotCategory
import app.ipo.header.SwotAnalysisHeader
import app.theme.ApeTheme
import app.viewmodel2.TitleDescription
import ape.text.ApeText

@Composable
fun swotAnalysis(
    strengths: List<TitleDescription?>,
    weaknesses: List<TitleDescription?>
) {
    Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium)) {
        SwotAnalysisHeader()
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        Column(verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)) {
            // Null entries, and entries missing a title or a description, are skipped without a
            // placeholder, so three entries with one null title give two rows. Empty lists still
            // show the header, spacers and divider.
            strengths.forEachIndexed { _, strength ->
                if (strength?.description != null && strength.title != null) {
                    swotAnalysisItem(
                        icon = SwotCategory.STRENGTH_ICON,
                        title = strength.title,
                        description = strength.description
                    )
                }
            }
        }
        // The spacers on both sides of the divider give it the same medium gap above and below.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ApeTheme.colors.divider
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        Column(verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)) {
            weaknesses.forEachIndexed { _, weakness ->
                if (weakness?.description != null && weakness.title != null) {
                    // Applies the same filter as the first group, but each row uses WEAKNESS_ICON.
                    swotAnalysisItem(
                        icon = SwotCategory.WEAKNESS_ICON,
                        title = weakness.title,
                        description = weakness.description
                    )
                }
            }
        }
    }

}

@Composable
fun swotAnalysisItem(
    icon: Int = SwotCategory.STRENGTH_ICON,
    title: String = "Sample Sample Sample",
    description: String = "Sample Sample Sample"
) {
    // spacedBy puts a medium gap between the icon and the text column.
    Row(
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
        // SpaceBetween only pushes title and description apart if the column gets extra height; at
        // wrapped height they sit directly together.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // copy keeps the rest of the theme style and replaces only the colour, primary here
            // and secondary below.
            ApeText(
                text = title,
                style = ApeTheme.typography.itemTitle.copy(color = ApeTheme.colors.textPrimary),
            )
            ApeText(
                text = description,
                style = ApeTheme.typography.itemDescription.copy(color = ApeTheme.colors.textSecondary),
            )
        }
    }
}
