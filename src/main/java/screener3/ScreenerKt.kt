/*
 * Composable that chooses the screener body from the loading state: the stock list on success, an
 * error view with retry on error, and the show view for every other state. Callbacks pass through
 * unchanged to whichever child is chosen.
 */
package screener3

import androidx.compose.runtime.Composable
import discovery.DiscoveryLoadingState
import androidx.compose.foundation.lazy.LazyListState
import uistate.DiscoveryState
import discovery.ui.common.show
import discovery.ui.list.ScripListPage
import ui.loadstate.ErrorContent

@Composable
fun ScreenerPage(
    title: String,
    description: String,
    loadingState: DiscoveryLoadingState,
    itemList: List<ScreenerStock>,
    lazyListState: LazyListState,
    onRefresh: (Boolean) -> Unit,
    onItemClicked: (ScreenerStock) -> Unit,
    onSearchClicked: () -> Unit,
    onKnowMoreClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Only SUCCESS and ERROR are handled explicitly, so any other state value falls through to the
    // else branch.
    when (loadingState.state) {
        DiscoveryState.SUCCESS -> {
            // Arguments are positional, and here know-more comes before search, while show takes
            // search before know-more.
            ScripListPage(
                title,
                description,
                itemList,
                lazyListState,
                onItemClicked,
                onKnowMoreClicked,
                onSearchClicked,
                onBackClicked
            )
        }

        DiscoveryState.ERROR -> {
            ErrorContent(
                title = loadingState.title,
                subTitle = loadingState.subTitle,
                onRetry = { onRefresh(false) })
        }

        else -> {
            // show gets the title, description, list state and navigation callbacks, but neither
            // itemList nor onItemClicked.
            show(
                title,
                description,
                lazyListState,
                onSearchClicked,
                onKnowMoreClicked,
                onBackClicked
            )
        }
    }
}
