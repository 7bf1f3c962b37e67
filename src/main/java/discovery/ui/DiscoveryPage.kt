/*
 * Renders the discovery screen as a scaffold that shows a lazy list of home sections on success,
 * an error view with retry on error, and a shimmer placeholder in every other state. Each entry in
 * widgets is matched by its subtype to one widget, and every tap is passed out through the
 * callback parameters, so the caller owns navigation and loading. Pull-to-refresh calls
 * onRefresh(true) and retry calls onRefresh(false). The spinner follows loadingState.forceRefresh,
 * so the caller must set it back to false when a forced fetch ends or the indicator keeps
 * spinning.
 */
package discovery.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.banners.BannerCarouselWidget
import app.dashboard.RouteState
import app.discovery.shimmer.DiscoverScreenShimmer
import app.discovery.widget.RecommendationDividerView
import app.discovery.widget.SearchBar
import app.items.BannerItem
import app.items.offeringSection
import app.tabs3.Tab
import app.theme.ApeTheme
import app.viewmodel2.ActiveIpoCard
import app.wealth.basket.TalteRioSection
import com.valdano.veldevia.common.util.scrollToTop
import discovery.DiscoveryLoadingState
import home.sections.HomeSection
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import uistate.DiscoveryState
import screener3.ScreenerStock
import screener3.ScreenerSection
import app.bolt.subscription.BoltTopicSubscriptionHandler
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyGridSubscriptionState
import ui.ipo.IpoSection
import ui.loadstate.ErrorContent

/**
 * Stateless apart from remembered UI state: all data comes in through loadingState and widgets,
 * and lazyListState is owned by the caller so scroll position outlives this composable.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscoveryPage(
    loadingState: DiscoveryLoadingState,
    lazyListState: LazyListState,
    boltListLifecycleHandler: BoltTopicSubscriptionHandler,
    widgets: ImmutableList<HomeSection>,
    onSearchClicked: () -> Unit,
    onOfferingClicked: (BannerItem) -> Unit,
    onIpoClicked: (ActiveIpoCard) -> Unit,
    onScreenerItemClicked: (String, ScreenerStock) -> Unit,
    onTalteRioClicked: (String) -> Unit,
    onViewAllClicked: (HomeSection) -> Unit,
    onRefresh: (isForceFetch: Boolean) -> Unit,
    dashboardScrollState: RouteState,
) {
    // The refreshing flag is read from forceRefresh rather than kept here, so the pull state only
    // reflects what the caller reports back after onRefresh(true).
    val swipeRefreshState =
        rememberPullRefreshState(
            refreshing = loadingState.forceRefresh,
            onRefresh = { onRefresh(true) },
        )
    // Runs on every recomposition with the shared route state and the discover tab label, handing
    // over the same lazyListState that the list below uses.
    scrollToTop(dashboardScrollState, Tab.DiscoverTab.label, lazyListState)
    // The scaffold's inner padding (it) is applied only to the success list; the error and shimmer
    // views ignore it.
    Scaffold(modifier = Modifier) {
        when (loadingState.state) {
            // pullRefresh is attached only in this branch, so the pull gesture works only while
            // content is shown and cannot be used from the error or shimmer views.
            DiscoveryState.SUCCESS -> LazyColumn(
                modifier = Modifier
                    .pullRefresh(swipeRefreshState)
                    .fillMaxWidth()
                    .padding(it),
                state = lazyListState,
                contentPadding = PaddingValues(vertical = ApeTheme.spacing.medium),
            ) {
                // Items are keyed by position, so state remembered inside an item stays with its
                // index. If a different section moves into index 3, it inherits whatever index 3
                // remembered before.
                itemsIndexed(widgets, key = { index, _ -> index }) { _, item ->
                    when (item) {
                        is HomeSection.BannerSection -> BannerCarouselWidget(
                            modifier = Modifier.padding(top = ApeTheme.spacing.medium),
                            bannerUseCase = item.bannerUseCase,
                            spacing = item.aspectRatio,
                        )

                        is HomeSection.OfferingSection -> {
                            // The same medium spacing is used both as outer padding and as the
                            // spacing argument, so the gap around the carousel matches the gap
                            // between its items.
                            val spacing = ApeTheme.spacing.medium
                            offeringSection(
                                Modifier.padding(spacing),
                                spacing,
                                itemList = item.items,
                                onItemClicked = { onOfferingClicked(it) }
                            )
                        }

                        // SearchSection and RecommendationHeaderSection are singletons matched by
                        // equality, not with is, because they carry no data.
                        HomeSection.SearchSection -> SearchBar(
                            Modifier.padding(horizontal = ApeTheme.spacing.medium),
                            onClick = onSearchClicked
                        )

                        is HomeSection.IposSection -> IpoSection(
                            modifier = Modifier.padding(
                                top = ApeTheme.spacing.small,
                                bottom = ApeTheme.spacing.small,
                            ),
                            title = item.title,
                            expanded = item.isExpanded,
                            items = item.items,
                            onItemClicked = { onIpoClicked(it.activeIpoCard) },
                            onViewAllClicked = { onViewAllClicked(item) },
                        )

                        is HomeSection.ScreenerSection -> {
                            // One grid state is created per screener item and passed to both the
                            // subscription effect and the grid, so both read the same scroll
                            // position.
                            val gridState = rememberLazyGridState()
                            BoltListLifecycleEffect(
                                boltListLifecycleHandler = boltListLifecycleHandler,
                                state = rememberLazyGridSubscriptionState(gridState),
                            )
                            // The click handler adds the section's screenerId to the tapped stock,
                            // so the caller knows which screener the stock came from.
                            ScreenerSection(
                                modifier = Modifier.padding(top = ApeTheme.spacing.medium),
                                title = item.title,
                                subTitle = item.subTitle,
                                itemList = item.items,
                                onItemClicked = { screener -> onScreenerItemClicked(item.screenerId, screener) },
                                showViewAll = item.featured,
                                state = gridState,
                                onViewAllClicked = { onViewAllClicked(item) },
                            )
                        }

                        is HomeSection.TalteRioSection -> TalteRioSection(
                            modifier = Modifier.padding(top = ApeTheme.spacing.medium),
                            title = item.title,
                            subtitle = item.subTitle,
                            data = item.items,
                            onItemClicked = { read -> onTalteRioClicked(read.discoveryUrl) },
                            showViewAll = item.isVisible,
                            onViewAllClicked = { onViewAllClicked(item) },
                        )

                        // Draws only a divider with horizontal padding; this section has no title
                        // or click handling.
                        HomeSection.RecommendationHeaderSection -> {
                            RecommendationDividerView(
                                Modifier.padding(horizontal = ApeTheme.spacing.medium),
                            )
                        }

                        else -> {}
                    }
                }
            }

            // Retry asks for a normal fetch (false), while a pull asks for a forced one (true).
            DiscoveryState.ERROR -> ErrorContent(
                title = loadingState.title,
                subTitle = loadingState.subTitle,
                onRetry = { onRefresh(false) },
            )

            else -> DiscoverScreenShimmer()
        }
        // Pull-to-refresh indicator drawn on top of the page content
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            // The indicator is drawn in every state, above the page content. It shows whenever
            // forceRefresh is true, even though pulling is only possible in the success state.
            PullRefreshIndicator(loadingState.forceRefresh, swipeRefreshState, Modifier)
        }
    }
}
