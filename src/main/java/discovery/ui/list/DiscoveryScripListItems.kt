/*
 * Adds one clickable row per stock to a lazy list by delegating to populateItems.
 */
package discovery.ui.list

import androidx.compose.foundation.lazy.LazyListScope
import screener3.ScreenerStock

internal fun LazyListScope.addScripItems(
    itemList: List<ScreenerStock>,
    onItemClicked: (ScreenerStock) -> Unit,
) {
    populateItems(itemList, onItemClicked)
}
