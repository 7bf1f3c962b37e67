/*
 * Builds the timeframe list screen the same way as the scrip list page, except that the caller
 * picks the know-more mode. Rows are added through addScripItems, which calls populateItems, so
 * rows look and behave the same on both pages.
 */
package discovery.ui.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.period.ChartPeriod
import discovery.ui.common.ScripListTitle as DiscoveryScripListTitleView
import discovery.ui.common.ListMode
import screener3.ScreenerStock

@Composable
internal fun TimeframeListPage(
    title: String,
    description: String,
    period: ChartPeriod?,
    itemList: List<ScreenerStock>,
    showKnowMore: ListMode,
    onItemClicked: (ScreenerStock) -> Unit,
    onKnowMoreClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    lazyListState: LazyListState,
    onBackClick: () -> Unit,
) = DiscoveryScripListTitleView(
    title = title,
    description = description,
    listMode = showKnowMore,
    onKnowMoreClicked = onKnowMoreClicked,
    onSearchClicked = onSearchClicked,
    onBackClicked = onBackClick,
    lazyListState = lazyListState
) {
    // The header comes first so it sits above every stock row.
    item(
        content = DiscoveryTimeframeListSingletons.composable
    )
    // The click callback reaches each row unchanged and receives the tapped stock.
    addScripItems(itemList, onItemClicked)
}
