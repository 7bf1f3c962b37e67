/*
 * Builds the scrip list screen by handing the title, description, callbacks and scroll state to
 * the shared title view, with the know-more mode fixed to SHOW. The view's list body is one header
 * row followed by one row per stock, built by populateItems.
 */
package discovery.ui.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import discovery.ui.common.ScripListTitle as DiscoveryScripListTitleView
import discovery.ui.common.ListMode
import screener3.ScreenerStock

@Composable
internal fun ScripListPage(
    title: String,
    description: String,
    itemList: List<ScreenerStock>,
    lazyListState: LazyListState,
    onItemClicked: (ScreenerStock) -> Unit,
    onKnowMoreClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onBackClick: () -> Unit,
) = DiscoveryScripListTitleView(
    title = title,
    description = description,
    listMode = ListMode.SHOW,
    onKnowMoreClicked = onKnowMoreClicked,
    onSearchClicked = onSearchClicked,
    onBackClicked = onBackClick,
    lazyListState = lazyListState
) {
    // The header is added before the rows so it stays the first entry in the list.
    item(
        content = DiscoveryScripListSingletons.composable
    )
    // Row keys come from each stock's key, so the same stocks keep their rows when the list
    // changes.
    populateItems(itemList, onItemClicked)
}
