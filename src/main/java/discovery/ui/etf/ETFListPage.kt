/*
 * Chooses what the ETF list screen shows from the loading state. On success it passes the list
 * data and callbacks to TimeframeListPage with know-more set to automatic mode. On error it shows
 * ErrorContent with a retry. Any other state shows a shimmer placeholder.
 */
package discovery.ui.etf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.period.ChartPeriod
import app.theme.ApeTheme
import discovery.DiscoveryLoadingState
import discovery.ui.common.ListMode
import discovery.ui.list.TimeframeListPage
import shimmer.Shimmer
import uistate.DiscoveryState
import screener3.ScreenerStock
import ui.loadstate.ErrorContent

@Composable
fun ETFListPage(
    title: String,
    description: String,
    loadingState: DiscoveryLoadingState,
    period: ChartPeriod?,
    itemList: List<ScreenerStock>,
    lazyListState: LazyListState,
    onRefresh: (isInitLoad: Boolean) -> Unit,
    onItemClicked: (ScreenerStock) -> Unit,
    onSearchClicked: () -> Unit,
    onBackClick: () -> Unit,
    onKnowMoreClicked: () -> Unit,
) {
    // Only SUCCESS and ERROR are matched by name, so every other state, loading included, reaches
    // the shimmer branch.
    when (loadingState.state) {
        DiscoveryState.SUCCESS -> {
            TimeframeListPage(
                title = title,
                description = description,
                period = period,
                itemList = itemList,
                showKnowMore = ListMode.AUTO,
                onItemClicked = onItemClicked,
                onKnowMoreClicked = onKnowMoreClicked,
                onSearchClicked = onSearchClicked,
                lazyListState = lazyListState,
                onBackClick =onBackClick
            )
        }

        DiscoveryState.ERROR -> {
            // The title and subtitle come from the loading state itself, and retry calls onRefresh
            // with false, marking it as not the initial load.
            ErrorContent(
                title = loadingState.title,
                subTitle = loadingState.subTitle,
                onRetry = { onRefresh(false) }
            )
        }

        else -> {
            // The minimum height of one line keeps the placeholder from collapsing before the
            // shimmer lays out.
            Box(
                modifier = Modifier
                    .padding(ApeTheme.spacing.padding)
                    .heightIn(min = ApeTheme.spacing.lineHeight),
                contentAlignment = Alignment.TopStart
            )
            {
                // Ten shimmer rows stand in for list items until the state changes.
                Shimmer(shimmerItemCount = 10)

            }
        }
    }




}
