/*
 * Lays out a list lazily in a full-width column, calling the caller's item composable with each
 * element and its index, and placing a divider between neighbouring items.
 */
package watchlist.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T> ListWithDivider(
    modifier: Modifier = Modifier,
    list: List<T>,
    listDivider: @Composable () -> Unit = { HorizontalDivider() },
    key: (item: T) -> Any,
    state: LazyListState = rememberLazyListState(),
    contentItem: @Composable (item: T, index: Int) -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = state,
    ) {
        // Each key from the key function must be unique within the list, since the lazy column
        // rejects duplicate keys.
        itemsIndexed(
            items = list,
            key = { _, item -> key(item) }
        ) { index, item ->
            contentItem(item, index)
            // no divider after the last item
            if (index != list.lastIndex)
                // The divider is part of its item's slot; with three items, dividers follow
                // indexes 0 and 1 only.
                listDivider()
        }
    }
}
