/*
 * Renders a BottomSheetModel as one scrolling list: a header item holding the sheet's title and
 * subtitle, followed by one item per entry in sheet.items showing that entry's title and subtitle.
 * Every spacing, text style and color comes from ApeTheme, with titles in the primary text color
 * and subtitles in the secondary one. The composable holds no state and takes no callbacks.
 */
package app.welnevo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import ape.text.ApeText
import model.BottomSheetModel

@Composable
fun BottomSheets(sheet: BottomSheetModel = BottomSheetModel()) {
    LazyColumn(
        modifier = Modifier.padding(horizontal = ApeTheme.spacing.sheetSpacing, vertical = ApeTheme.spacing.sheetSpacing),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemSpacing),
    ) {
        // The header is a list item, so it scrolls with the entries; when sheet.items is empty, it
        // is the only row shown.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.sheetSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                ApeText(
                    text = sheet.title, style = ApeTheme.typography.sheetTitle.copy(
                        color = ApeTheme.colors.textPrimary
                    )
                )
                ApeText(
                    text = sheet.subtitle, style = ApeTheme.typography.subtitle.copy(
                        color = ApeTheme.colors.textSecondary
                    )
                )
            }
        }
        // No key is passed to item, so each entry is tracked by its position in sheet.items.
        for (entry in sheet.items) {
            item {
                // Text inside an entry uses textSpacing, while separate rows are spaced by
                // itemSpacing from the LazyColumn.
                Column(
                    verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.textSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    ApeText(
                        text = entry.title, style = ApeTheme.typography.itemTitle.copy(
                            color = ApeTheme.colors.textPrimary
                        )
                    )
                    ApeText(
                        text = entry.subtitle, style = ApeTheme.typography.subtitle.copy(
                            color = ApeTheme.colors.textSecondary
                        )
                    )
                }
            }
        }
    }
}
