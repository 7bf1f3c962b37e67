/*
 * Lays out a full-width horizontal lazy row of equally spaced cells, one per element of items, and
 * delegates each cell's content to viewBlock. Only the list's size is read here, so the caller
 * maps each index back to its own data.
 */
package addmoney.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

@Composable
fun horizontalSuggestions(
    modifier: Modifier,
    items: List<*>,
    contentPaddingValues: PaddingValues = PaddingValues(0.dp),
    selectedIndex: State<Int>,
    viewBlock: @Composable (index: Int, isSelected: Boolean) -> Unit
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = contentPaddingValues,
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap()),
    ) {
        // The selection is read inside each cell, so a cell is marked selected only when its index
        // equals the current value. For example, with value 2 only cell 2 gets true, and a value
        // of -1 marks no cell.
        items(
            count = items.size,
            itemContent = { index ->
                viewBlock(index, index == selectedIndex.value)
            }
        )
    }
}
