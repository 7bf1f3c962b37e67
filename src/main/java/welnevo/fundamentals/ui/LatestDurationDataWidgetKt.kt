/*
 * Draws a legend for duration data. An optional header row shows a label with a divider line
 * running to the row's end, then each entry gets a row with a coloured bar swatch, its title and
 * its value. The header text comes from the first entry's duration title and falls back to the
 * given title. Each swatch colour is resolved from that entry's own colour field.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.callavo.BalanceSheetLatestDurationVM
import app.callavo.getColor
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun WelneVoLatestDurationDataWidget(title: String?, data: List<BalanceSheetLatestDurationVM>?) {
    // The first entry's duration title wins over the given title
    val text = data?.firstOrNull()?.durationTitle ?: title
    // The header is skipped when the chosen text is null or empty. With null data or an empty
    // list, only the given title can fill the header.
    if (!text.isNullOrEmpty()) {
        Row(
            Modifier.fillMaxWidth().padding(top = ApeTheme.spacing.large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ApeText(
                text,
                Modifier.padding(start = ApeTheme.spacing.medium, end = ApeTheme.spacing.small),
                ApeTheme.typography.label.copy(color = ApeTheme.colors.textPrimary),
            )
            Divider(
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically),
                color = ApeTheme.colors.divider,
                thickness = ApeTheme.spacing.hairline,
            )
        }
    }

    // A null list draws no entry rows. An empty list draws only the header, if there is one.
    data?.forEach {
        Row(
            Modifier.fillMaxWidth()
                .padding(start = ApeTheme.spacing.medium, top = ApeTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Divider(
                modifier = Modifier.width(ApeTheme.spacing.large).align(Alignment.CenterVertically),
                color = it.color.getColor(),
                thickness = ApeTheme.spacing.small,
            )
            ApeText(
                it.displayTitle,
                Modifier.padding(start = ApeTheme.spacing.large, end = ApeTheme.spacing.large).weight(1f),
                ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary),
            )
            ApeText(
                it.displayValue,
                Modifier.padding(end = ApeTheme.spacing.large),
                ApeTheme.typography.bodyEmphasis.copy(color = ApeTheme.colors.textPrimary),
            )
        }
    }
}
