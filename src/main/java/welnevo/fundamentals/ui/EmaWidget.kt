/*
 * Lays out a list of labelled values in two equal-width columns, each entry showing a
 * secondary-coloured label and a primary-coloured value. WelneVoEmaWidget splits the list by index
 * and passes each entry to WelneVoEmaWidgetRowItem, which fills its column's width so entries
 * stack one per line.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ape.text.ApeText as AppText
import ema.EmaRowData
import app.theme.ApeTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WelneVoEmaWidget(
    data: List<EmaRowData>,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.small)
    ) {
        // First half of the rows fills the left side, the rest the right side
        FlowRow(modifier = Modifier.weight(0.5f)) {
            // Integer division puts the extra entry of an odd-sized list on the right: with 5
            // entries the left gets indices 0 and 1 and the right gets 2 to 4, while an empty list
            // leaves both sides blank.
            for (i in 0..<(data.size / 2)) {
                // End padding here and start padding on the right side together form the gap
                // between the two columns.
                WelneVoEmaWidgetRowItem(
                    item = data[i],
                    modifier = Modifier.padding(end = ApeTheme.spacing.small)
                )
            }
        }
        FlowRow(modifier = Modifier.weight(0.5f)) {
            for (i in (data.size / 2)..<data.size) {
                WelneVoEmaWidgetRowItem(
                    item = data[i],
                    modifier = Modifier.padding(start = ApeTheme.spacing.small)
                )
            }
        }
    }
}

@Composable
fun WelneVoEmaWidgetRowItem(
    item: EmaRowData,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = item.label,
            modifier = Modifier.weight(1f),
            style = ApeTheme.typography.b1Regular.copy(color = ApeTheme.colors.textSecondary)
        )
        AppText(
            text = item.value,
            modifier = Modifier,
            style = ApeTheme.typography.b1Medium.copy(color = ApeTheme.colors.textPrimary)
        )
    }
}
