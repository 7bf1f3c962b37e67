/*
 * Builds the stocks home screen as a scaffold with a title bar, back action and search action,
 * whose body switches on the discovery loading state. On success it shows a sectors section and a
 * collections section, each only when its list has items. On error it shows retry content, and any
 * other state shows shimmer placeholders. Callbacks pass straight through to the child views. One
 * LazyListState instance goes to both the scaffold and the collection list.
 */
package app.stocks.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.theme.ApeTheme
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import dashboard.notification.ToolbarSearchIcon
import discovery.DiscoveryLoadingState
import kotlinx.collections.immutable.ImmutableList
import scaffold.ApeScaffold
import shimmer.ShimmerListItem as ListItemShimmer
import stockcollection.StocksCollection
import uistate.DiscoveryState
import ui.loadstate.ErrorContent

/**
 * Stacks a heading-styled title in the primary text colour above the caller's content, both
 * aligned to the top start.
 */
@Composable
private fun StockSectionView(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeText(
            text = title,
            style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary)
        )
        content()
    }
}

/**
 * Holds no state of its own: data and event handlers all come from the caller, so recomposing with
 * a new loadingState swaps the body between the loaded, error and placeholder views.
 */
@Composable
fun StocksHomePage(
    loadingState: DiscoveryLoadingState,
    sectors: ImmutableList<Any>,
    collections: ImmutableList<StocksCollection>,
    onSectorClicked: (Any) -> Unit,
    onCollectionClicked: (StocksCollection) -> Unit,
    onSearchClicked: () -> Unit,
    lazyListState: LazyListState,
    onRetry: () -> Unit,
    onBackClick: () -> Unit
) {
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.stocks_home_title),
                onBackClick = onBackClick,
                actions = {
                    ToolbarSearchIcon(onSearchClicked, null)
                }
            )
        },
        lazyListState = lazyListState,
        content = {
            when (loadingState.state) {
                // When both lists are empty, the success branch draws nothing in the body.
                DiscoveryState.SUCCESS -> {
                    // An empty sector list hides the section heading as well as the rows.
                    if (sectors.isNotEmpty()) {
                        StockSectionView(stringResource(R.string.stocks_sectors_title)) {
                            StockSectors(data = sectors, onSectorClicked = onSectorClicked)
                        }
                    }
                    if (collections.isNotEmpty()) {
                        StockSectionView(
                            title = stringResource(R.string.stocks_collections_title),
                        ) {
                            // Receives the same LazyListState that was given to the scaffold
                            // above.
                            StocksCollectionList(
                                data = collections,
                                onCollectionClicked = onCollectionClicked,
                                lazyListState = lazyListState
                            )
                        }
                    }
                }

                // Title and subtitle are read from the loading state, so the caller supplies the
                // error text together with the ERROR state.
                DiscoveryState.ERROR -> {
                    ErrorContent(
                        title = loadingState.title,
                        subTitle = loadingState.subTitle,
                        onRetry = onRetry
                    )
                }

                else -> {
                    // Loading view...
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each of the eight rows is a shimmer item followed by an itemSpacing gap,
                        // so the last row also gets a trailing gap.
                        repeat(8) {
                            ListItemShimmer()
                            Spacer(
                                modifier = Modifier
                                    .height(ApeTheme.spacing.itemSpacing)
                            )
                        }
                    }
                }
            }
        }
    )
}
