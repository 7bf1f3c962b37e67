/*
 * Renders a scrollable single-choice list: a title, a padded subtitle, then one radio-button card
 * per item. The chosen id lives in local state, so the mark moves at once on tap, and the caller
 * hears of the choice through onItemClick.
 */
package ape.spinner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import cardlist.ApeCardListElement
import ape.text.ApeText

@Composable
fun ApeSpinner(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    list: List<ApeSpinnerItemData>,
    selectedId: Int,
    onItemClick: (ApeSpinnerItemData) -> Unit,
) {
    // Since remember has no key, selectedId is read only on first composition; afterwards this
    // changes only through a card's onSelect. If no item has this id, no card shows as selected.
    var selectedItemId by remember { mutableStateOf(selectedId) }

    LazyColumn(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        item {
            ApeText(
                title,
                style = ApeTheme.typography.titleStyle().copy(color = ApeTheme.colors.titleColor()),
            )
        }
        item {
            Box(
                modifier = Modifier
                    .padding(top = ApeTheme.spacing.sectionGap(), bottom = ApeTheme.spacing.itemGap()),
            ) {
                ApeText(
                    subtitle,
                    style = ApeTheme.typography.subtitleStyle().copy(color = ApeTheme.colors.subtitleColor()),
                )
            }
        }

        // Ids are the lazy-list keys, so they must be unique within list, as Compose rejects
        // duplicate keys.
        items(
            count = list.size,
            key = { itemIndex: Int ->
                val item = list[itemIndex]
                item.id
            },
            itemContent = { itemIndex: Int ->
                val item = list[itemIndex]
                Box(
                    modifier = Modifier
                        .padding(top = ApeTheme.spacing.itemGap()),
                ) {
                    // The local id is set before onItemClick runs, so the mark moves even if the
                    // caller does nothing; tapping the selected card still calls back.
                    ApeCardListElement(
                        headerSuffix = item.title,
                        isSelect = item.id == selectedItemId,
                        onSelect = {
                            selectedItemId = item.id
                            onItemClick.invoke(item)
                        },
                        showRadioButton = true,
                    )
                }
            },
        )
    }
}
