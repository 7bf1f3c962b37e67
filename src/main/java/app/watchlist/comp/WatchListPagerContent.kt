/*
 * Renders one watchlist page in Compose, choosing between an empty state, a loading shimmer, an
 * error screen and the scrip list. WatchListPagerContent wraps the page in a SwipeRefresh and
 * shows either the empty state or a sort header above WatchListContent. WatchListContent picks
 * shimmer, error or success content from the loading flag and the UI state.
 * WatchListSuccessContent appends an AddScripToListItem to the data and hands scrip rows to the
 * caller's scripItem slot and every other row to tailItem. ScripItemComposable maps one scrip to
 * an ApeScrip row.
 */
package app.watchlist.comp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import antd.R
import app.ape.divider.ApeDivider
import app.avatar2.AvatarAttributes
import app.dashboard.RouteState
import app.instrument.icon.ImageUrlBuilder
import app.tabs3.Tab
import app.theme.ApeTheme
import app.watchlist.addnewtail.mapStatusToTone
import app.watchlist3.AddScripToListItem
import app.watchlist3.Loader
import app.watchlist3.MarketWatch
import app.watchlist3.WatchListItemsUiState
import app.watchlist3.WatchListScripItem
import ape.components.scriplist.ApeScrip
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.util.scrollToTop
import com.valdano.watchlist.WatchListStrings
import kotlinx.collections.immutable.toImmutableList
import killswitch.formatFloatWithDefaults
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ui.loadstate.ErrorContent
import ui.loadstate.UnableToFetchData
import com.google.accompanist.swiperefresh.SwipeRefresh
import watchlist.components.ListWithDivider
import watchlist.components.SortHeader
import watchlist.components.WatchListEmptyContent
import watchlist.components.WatchListPagerShimmerWidget

@Composable
internal fun AddWatchListDivider() {
    // The horizontal padding insets both ends by the horizontal padding plus the icon size plus
    // the icon spacing, so the divider is shorter than the row on each side.
    ApeDivider(
        modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.horizontalPadding + ApeTheme.spacing.iconSize + ApeTheme.spacing.iconSpacing)
            .fillMaxWidth(),
        color = ApeTheme.colors.dividerColor,
        thickness = ApeTheme.spacing.dividerThickness
    )
}

@Composable
internal fun ScripItemComposable(
    item: WatchListScripItem,
    onScripItemClick: (WatchListScripItem) -> Unit
) {
    // The signed height and the signed, bracketed percentage from scale are joined with no
    // separator, so any spacing between them has to come from formatFloatWithDefaults.
    val change = item.height.formatFloatWithDefaults(showSign = true) +
            item.scale.formatFloatWithDefaults(showSign = true, isPercentage = true, withBrackets = true)
    // Holds both a local placeholder painter and a remote icon URL built from ppRefId; the scrip
    // name doubles as the content description.
    val avatarAttributes = AvatarAttributes(
        painter = painterResource(R.drawable.dashboard_fade_placeholder),
        url = ImageUrlBuilder.buildIconUrl(item.ppRefId),
        contentDescription = item.name,
        contentScale = ContentScale.Crop,
    )

    // The main value shows width, the tone comes from policy through mapStatusToTone, and a click
    // hands the whole item back to the caller.
    ApeScrip(
        title = item.name,
        subtitle = item.symbol,
        value = item.width.formatFloatWithDefaults(),
        footer = change,
        status = item.policy.mapStatusToTone(),
        avatar = avatarAttributes,
        onClick = { onScripItemClick(item) }
    )
}

@Composable
internal fun WatchListContent(
    isLoading: Boolean,
    marketWatch: MarketWatch,
    watchListItemsUiState: WatchListItemsUiState,
    lazyListState: LazyListState,
    scripItem: @Composable ((WatchListScripItem, String, Int) -> Unit),
    tailItem: @Composable (() -> Unit),
    error: ChimeraErrorCodeVM?,
    onRefreshClick: () -> Unit,
    dashboardScrollState: RouteState
) {
    // The order of the branches matters: isLoading wins, so the shimmer shows even when an error
    // string is set. Data, empty or not, reaches the success branch only when there is no error
    // string.
    when {
        isLoading -> WatchListPagerShimmerWidget()
        watchListItemsUiState.error.length > 0 -> {
            // Without an error code, a generic ErrorContent with the watchlist load-error string
            // is shown; with one, UnableToFetchData renders that code. Both retry through
            // onRefreshClick.
            if (error == null) {
                ErrorContent(
                    modifier = Modifier.fillMaxSize(),
                    subTitle = stringResource(
                        id = WatchListStrings.watchlistLoadError
                    ),
                    onRetry = { onRefreshClick() }
                )
            } else {
                UnableToFetchData(error = error, onClickRetry = { onRefreshClick() })
            }
        }

        else -> {
            WatchListSuccessContent(
                marketWatch = marketWatch,
                watchListItemsUiState = watchListItemsUiState,
                lazyListState = lazyListState,
                scripItem = scripItem,
                tailItem = tailItem,
                dashboardScrollState = dashboardScrollState
            )
        }
    }
}

@Composable
internal fun WatchListPagerContent(
    isLoading: Boolean,
    marketWatch: MarketWatch,
    onSortClick: () -> Unit,
    onAddItems: () -> Unit,
    watchListItemsUiState: WatchListItemsUiState,
    sortEnabled: Boolean,
    listError: ChimeraErrorCodeVM?,
    emptyError: ChimeraErrorCodeVM?,
    onRefreshClick: () -> Unit,
    lazyListState: LazyListState,
    dashboardScrollState: RouteState,
    scripItem: @Composable ((WatchListScripItem, String, Int) -> Unit),
    tailItem: @Composable (() -> Unit)
) {
    // The state starts as not refreshing, and the next line overwrites isRefreshing on every
    // recomposition, so the indicator follows the UI state's loading flag rather than the swipe
    // gesture.
    val swipyRefreshState = rememberSwipeRefreshState(false)
    swipyRefreshState.isRefreshing = watchListItemsUiState.loading

    // An empty watchlist (once loaded) shows the empty state, which a swipe refreshes.
    val isEmpty = !isLoading && watchListItemsUiState.data.isEmpty()
    // The swipe gesture is enabled only in the empty state; a populated list refreshes only
    // through the retry callbacks.
    SwipeRefresh(
        state = swipyRefreshState,
        onRefresh = onRefreshClick,
        swipeEnabled = isEmpty,
    ) {
        // While isLoading is true, isEmpty is false even with no data, so the page shows the sort
        // header above the shimmer instead of the empty state.
        if (isEmpty) WatchListEmptyContent(emptyError, onAddItems) else Column(
            modifier = Modifier.fillMaxSize()
        ) {
            SortHeader(
                modifier = Modifier,
                onSortClick = onSortClick,
                isSorted = sortEnabled
            )
            // listError is passed only here, and emptyError reaches only the empty state.
            WatchListContent(
                isLoading = isLoading,
                marketWatch = marketWatch,
                watchListItemsUiState = watchListItemsUiState,
                lazyListState = lazyListState,
                scripItem = scripItem,
                tailItem = tailItem,
                error = listError,
                onRefreshClick = onRefreshClick,
                dashboardScrollState = dashboardScrollState
            )
        }
    }
}

@Composable
internal fun WatchListSuccessContent(
    marketWatch: MarketWatch,
    watchListItemsUiState: WatchListItemsUiState,
    lazyListState: LazyListState,
    scripItem: @Composable ((WatchListScripItem, String, Int) -> Unit),
    tailItem: @Composable (() -> Unit),
    dashboardScrollState: RouteState,
) {
    // The watchlist items followed by a trailing "add scrip" entry.
    val items by remember(watchListItemsUiState.data) {
        // The list is rebuilt only when the data key changes. The entry is appended last, so three
        // scrips give four rows.
        val mutableList = mutableListOf<Loader>()
        mutableList.addAll(watchListItemsUiState.data)
        mutableList.add(AddScripToListItem())
        mutableStateOf(mutableList.toImmutableList())
    }
    // scrollToTop receives the route state, the watchlist tab label and this list's state on every
    // composition.
    scrollToTop(dashboardScrollState, Tab.WatchlistTab.label, lazyListState)
    ListWithDivider(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTag = "watchlist_scrip_list" },
        list = items,
        listDivider = { AddWatchListDivider() },
        state = lazyListState,
        key = { it.load() },
        contentItem = { item, index ->
            when (item) {
                is WatchListScripItem -> {
                    scripItem(item, marketWatch.id, index)
                }

                else -> {
                    tailItem()
                }
            }
        }
    )
}
