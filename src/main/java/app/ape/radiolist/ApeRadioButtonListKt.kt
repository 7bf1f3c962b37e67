/*
 * Shows a lazily composed vertical list of radio-style rows built from listData. The row whose
 * position equals selectedIndex is checked, and a tap reports its position through onSelect.
 * Selection is not stored here, so the caller must pass the new index back in as selectedIndex.
 */
package app.ape.radiolist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ape.list.ListElementData
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ApeRadioButtonList(
    modifier: Modifier = Modifier,
    listData: ImmutableList<ListElementData>,
    key: ((Int) -> Any)? = null,
    onSelect: (Int) -> Unit,
    selectedIndex: Int = -1,
    colors: Color? = null
) {
    LazyColumn(modifier = modifier) {
        items(
            count = listData.size,
            key = key
        ) { index ->
            Column {
                val item = listData[index]
                // The default selectedIndex of -1 matches no position, so no row is checked.
                val isChecked = index == selectedIndex
                // Every row except the last gets a divider; with 3 items, rows 0 and 1 show one
                // and row 2 does not.
                val showDivider = index < listData.lastIndex

                ApeRadioButtonListElement(
                    data = item,
                    isChecked = isChecked,
                    onClick = remember(onSelect, index) {
                        {
                            // The click lambda is remembered per onSelect and index, so a row
                            // keeps the same callback object across recompositions until either
                            // value changes.
                            onSelect(index)
                        }
                    },
                    colors = colors,
                    showDivider = showDivider
                )
            }
        }
    }
}
