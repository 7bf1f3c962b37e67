/*
 * Shows watch list names as scrollable tabs and passes tab, menu and add clicks to the caller's
 * callbacks. When selectedWatchListId becomes a non-null id, an effect finds that list's position
 * and reports it through onItemSelect, just as a tap would.
 */
package app.watchlist.comp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import tabs.ApeWatchListScrollableTabs as watchListScrollableTabs
import app.watchlist3.MarketWatch

@Composable
fun WatchListTabRow(
    marketWatchList: List<MarketWatch>,
    selectedIndex: Int,
    enabled: Boolean,
    selectedWatchListId: String?,
    onItemSelect: (Int, MarketWatch) -> Unit,
    onManageClick: (Int) -> Unit,
    onAddWatcListClick: () -> Unit,
 ) {
    // Names are rebuilt only when the list instance changes, so recompositions caused by selection
    // alone reuse them.
    val tabNames = remember(marketWatchList) { marketWatchList.map { it.name } }

    watchListScrollableTabs(
        items = tabNames,
        selectedIndex = selectedIndex,
        onAddClicked = onAddWatcListClick,
        onMenuClicked = { onManageClick(marketWatchList.size) },
        onItemSelected = { index ->
            onItemSelect(index, marketWatchList[index])
        }
    )

    // Re-select the tab matching the requested watch list id whenever it changes
    LaunchedEffect(selectedWatchListId) {
        if (selectedWatchListId != null) {
            // An id with no match resolves to index 0, so the first watch list is reported.
            val index = indexOfWatchList(marketWatchList, selectedWatchListId)
            onItemSelect(index, marketWatchList[index])
        }
    }

}

fun indexOfWatchList(data: List<MarketWatch>, selectedWatchListId: String): Int {
    data.forEachIndexed { index, marketWatch ->
        if (marketWatch.id == selectedWatchListId) return index
    }
    // Reached when no id matches; for example, ids [a, b] searched for c give 0.
    return 0
}
