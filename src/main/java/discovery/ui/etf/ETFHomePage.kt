package discovery.ui.etf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import app.resources.R
import app.theme.ApeTheme
import dashboard.notification.ToolbarSearchIcon
import discovery.DiscoveryLoadingState
import discovery.ui.common.DiscoverySectionHeader
import discovery.ui.list.populateItems
import kotlinx.collections.immutable.ImmutableList
import scaffold.ApeScaffold
import screener3.ScreenerStock
import shimmer.Shimmer
import ui.loadstate.ErrorContent
import uistate.DiscoveryState

/**
 * The ETFs home page: the featured collection's ETFs (view all opens the collection) and the
 * ETF categories, each opening its list.
 */
@Composable
fun ETFHomePage(
    title: String,
    subTitle: String,
    uiState: DiscoveryLoadingState,
    header: ETFHomepageData?,
    etfSectionDetails: ImmutableList<ETFGridItem>,
    onRetry: () -> Unit,
    onEtfClick: (ScreenerStock) -> Unit,
    onScreenerClick: (title: String, screenerId: String) -> Unit,
    onInfoClick: () -> Unit,
    onViewMoreClick: (title: String, screenerId: String) -> Unit,
    onSearchClick: () -> Unit,
    onBack: () -> Unit,
) {
    val listState = rememberLazyListState()
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(title = title, onBackClick = onBack, actions = { ToolbarSearchIcon(onSearchClick, null) })
        },
        lazyListState = listState,
    ) { padding ->
        when (uiState.state) {
            DiscoveryState.SUCCESS -> LazyColumn(modifier = Modifier.padding(padding), state = listState) {
                item {
                    ApeText(
                        text = subTitle,
                        modifier = Modifier.padding(ApeTheme.spacing.padding),
                        style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textSecondary)
                    )
                    ApeText(
                        text = stringResource(R.string.know_more),
                        modifier = Modifier.clickable(onClick = onInfoClick).padding(horizontal = ApeTheme.spacing.padding),
                        style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textBrand)
                    )
                }
                header?.let { featured ->
                    item {
                        DiscoverySectionHeader(
                            title = featured.name,
                            subtitle = featured.description,
                            viewAllAction = true,
                            onViewAllClick = { onViewMoreClick(featured.name, featured.id) }
                        )
                    }
                    populateItems(featured.items, onEtfClick)
                }
                item {
                    ETFCategories(itemList = etfSectionDetails, onItemClicked = { onScreenerClick(it.title, it.category) })
                }
            }

            DiscoveryState.ERROR -> ErrorContent(title = uiState.title, subTitle = uiState.subTitle, onRetry = onRetry)

            else -> Shimmer(shimmerItemCount = 8, modifier = Modifier.padding(padding))
        }
    }
}
