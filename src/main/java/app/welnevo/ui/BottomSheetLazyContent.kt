package app.welnevo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme
import sheet.InfoDescriptionState

/**
 * The scrip details' info sheet: each info keyword the details set with its description, one
 * lazy item each.
 */
@Composable
fun BottomSheetLazyContent(state: InfoDescriptionState) {
    LazyColumn(
        modifier = Modifier.padding(ApeTheme.spacing.sheetSpacing),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemSpacing),
    ) {
        items(state.descriptions.entries.toList(), key = { it.key }) { (keyword, description) ->
            Column(verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.textSpacing)) {
                ApeText(text = keyword, style = ApeTheme.typography.itemTitle.copy(color = ApeTheme.colors.textPrimary))
                ApeText(text = description, style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textSecondary))
            }
        }
    }
}
