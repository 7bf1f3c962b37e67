/*
 * Shows a tab row of watchlists above a horizontal pager in which each page lists one watchlist's
 * scrips. WatchListTabPagerComposable owns the pager state and keeps the tab row and pager in
 * step: tapping a tab scrolls the pager, and the selected tab falls back to the current page's id.
 * Each page in WatchListPager gets its own WatchListPagerViewModel. watchListPagerViewModel builds
 * that view model from a Hilt entry point and keys it by the watchlist id. A page collects the
 * view model's scrip state, registers its list and pager position with Bolt subscription handlers,
 * and logs an event before passing each click to the caller's callbacks.
 */
package app.watchlist.comp

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.AdapterPagerHandler as subscribePager
import app.dashboard.RouteState
import dagger.hilt.EntryPoints as EntryPointProvider
import app.di.providers.WatchListComponent
import app.ui.R
import app.watchlist.addnewtail.AddEditWatchlistTailButton as AddNewTailItem
import app.watchlist3.MarketWatch
import app.watchlist3.WatchListScripItem
import app.watchlist3.WatchListTabsUiState
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import watchlist.pager.WatchListPagerViewModel

/**
 * The default pagerState reads its page count from marketWatchList.size.
 * WatchListTabPagerComposable passes in its own state so that its tab row can drive the same
 * pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WatchListPager(
    isEditable: Boolean,
    marketWatchList: List<MarketWatch>,
    onSortClick: (MarketWatch) -> Unit,
    onEditWatchListClick: (MarketWatch, Int) -> Unit,
    scripItemClick: (WatchListScripItem, MarketWatch) -> Unit,
    onSearchClick: (MarketWatch, Int) -> Unit,
    maxScripDialog: () -> Unit,
    pagerState: PagerState = rememberPagerState { marketWatchList.size },
    dashboardScrollState: RouteState
) {

    // Holds "APP_LAUNCH" until a page's effect writes that page's name. It is passed as the source
    // to the view model factory, so a page created later receives the name of the most recently
    // launched page.
    var watchListName by remember {
        mutableStateOf("APP_LAUNCH")
    }

    // Keying pages by watchlist id keeps each page's remembered state attached to its watchlist
    // when the list is reordered.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        key = { index ->
            marketWatchList[index].id
        }
    ) { listIndex ->

        val watchlistItem = marketWatchList[listIndex]
        val watchListId = watchlistItem.id

        // The last argument is the view model key, so each watchlist id gets a distinct instance.
        // Recomposing with the same id returns the existing instance rather than building a new
        // one.
        val viewModel: WatchListPagerViewModel =
            watchListPagerViewModel(
                watchListId, watchlistItem.name,
                watchListName, listIndex, watchlistItem.id
            )

        // Runs when the page first composes and whenever its index changes.
        LaunchedEffect(listIndex) {
            watchListName = marketWatchList[listIndex].name
        }

        val items by viewModel.state.collectAsStateWithLifecycle()
        val sortIsImmediate by viewModel.sortIsCustom.collectAsStateWithLifecycle()

        val lifecycleOwner = LocalLifecycleOwner.current
        val lazyListState = rememberLazyListState()

        // While started, every sort signal scrolls the scrip list back to the top.
        LaunchedEffect(Unit) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel._reset.onEach {
                        lazyListState.scrollToItem(0)
                    }.collect()
                }
            }
        }

        // The cast requires getBoltHandler to return a BoltViewPagerSubscriptionHandler; any other
        // type throws ClassCastException.
        subscribePager(
            baseBoltSubscriptionHandler = viewModel.boltSubscriptionHandler.getBoltHandler() as BoltViewPagerSubscriptionHandler,
            pagerState = pagerState,
            pageIndex = listIndex
        )

        BoltListLifecycleEffect(
            boltListLifecycleHandler = viewModel.boltSubscriptionHandler,
            state = rememberLazyListSubscriptionState(lazyListState)
        )

        // This cap is shared by the tail item, the search guard and the "50/50" limit message.
        val maxScripCount = 50

        WatchListPagerContent(
            isEditable,
            watchlistItem,
            {
                // The event records the item count at the moment of the click.
                viewModel.logWatchlistEvent("WATCHLIST_SORT_CLICKED", items.data.size)
                onSortClick(watchlistItem)
            },
            remember(onSearchClick, watchlistItem, listIndex) {
                { onSearchClick(watchlistItem, listIndex) }
            },
            items,
            sortIsImmediate,
            viewModel.emptyDataError,
            viewModel.loadServerError,
            { viewModel.addScripToWatchlist(watchlistItem.id) },
            lazyListState,
            dashboardScrollState,
            { item, _, index ->
                ScripItemComposable(item) { scripItem ->
                    viewModel.logWatchlistEvent("WATCHLIST_SCRIP_CLICKED", items.data.size) {
                        // The scrip id and its position in the list are added to the event
                        // payload.
                        put("scripId", item.scripId)
                        put("positionOfScrip", index)
                    }
                    scripItemClick(scripItem, watchlistItem)
                }
            }
        ) {
            // The tail item receives the current count and the cap, together with the limit error
            // and message, so that it can show the limit state.
            AddNewTailItem(
                Modifier.fillMaxWidth(),
                items.data.size,
                maxScripCount,
                viewModel.instrumentLimitError,
                stringResource(R.string.max_scrips_added, "$maxScripCount/$maxScripCount"),
                remember(items, maxScripCount, onSearchClick, watchlistItem, listIndex, maxScripDialog) {
                    {
                        // Searching is only allowed while the watchlist is below its scrip limit.
                        if (items.data.size < maxScripCount) {
                            onSearchClick(watchlistItem, listIndex)
                        } else {
                            // For example, with 50 items the check 50 < 50 fails and the limit
                            // dialog opens; with 49 items, search opens instead.
                            maxScripDialog()
                        }
                    }
                },
                {
                    viewModel.logWatchlistEvent("WATCHLIST_EDIT_CLICKED", items.data.size)
                    onEditWatchListClick(watchlistItem, listIndex)
                }
            )
        }

    }

}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WatchListTabPagerComposable(
    showEdit: Boolean,
    isVisible: Boolean,
    onManageClick: (Int) -> Unit,
    onAddWatchListClick: () -> Unit,
    onSortClick: (MarketWatch) -> Unit,
    onEditWatchListClick: (MarketWatch, Int) -> Unit,
    scripItemClick: (WatchListScripItem, MarketWatch) -> Unit,
    onSearchClick: (MarketWatch, Int) -> Unit,
    maxScripDialog: () -> Unit,
    onTabClick: (Int, String, String?) -> Unit,
    marketWatchListUiState: WatchListTabsUiState,
    dashboardScrollState: RouteState,
    selectedWatchListName: String?,
    updateWatchListSelection: (String) -> Unit
) {

    // The page count lambda reads the ui state's size, so the pager follows additions and
    // removals.
    val pagerState = rememberPagerState { marketWatchListUiState.data.size }

    val pageScrollCoroutineScope = rememberCoroutineScope()

    // An empty list renders nothing. The return also keeps data[startPage] below from indexing an
    // empty list.
    if (marketWatchListUiState.data.isEmpty()) {
        return
    }
    val pagerIndex = marketWatchListUiState.data.size
    // Clamps a stale page index after lists are removed. For example, with 3 lists and currentPage
    // at 4, startPage becomes 2.
    val startPage = if (pagerState.currentPage >= pagerIndex) {
        pagerIndex - 1
    } else {
        pagerState.currentPage
    }

    // Holds the name of the tab tapped last, or null before the first tap.
    val userSelectedId = remember {
        mutableStateOf<String?>(null)
    }

    Column(modifier = Modifier.fillMaxSize()) {

        val marketWatchList = marketWatchListUiState.data
        // The caller's selection wins over the id at startPage. updateWatchListSelection is fed
        // ids, so this value is compared as an id.
        val startIndex = selectedWatchListName ?: marketWatchListUiState.data[startPage].id
        // onItemSelect stores the tapped id through the caller first. It then passes the
        // previously tapped name to onTabClick before recording the new name, and finally animates
        // the pager.
        WatchListTabRow(
            marketWatchList = marketWatchList,
            selectedIndex = startPage,
            enabled = isVisible,
            selectedWatchListId = startIndex,
            onItemSelect = { position, watchListItem ->
                updateWatchListSelection(watchListItem.id)
                onTabClick(position, watchListItem.name, userSelectedId.value)
                userSelectedId.value = watchListItem.name
                pageScrollCoroutineScope.launch {
                    // The target is the tapped item's position in the current data, so the page
                    // follows the tab.
                    pagerState.animateScrollToPage(
                        marketWatchListUiState.data.indexOf(watchListItem)
                    )
                }
            },
            onManageClick = onManageClick,
            onAddWatcListClick = onAddWatchListClick
        )
        // This pager shares pagerState with the tab row, which keeps the tab and page selection
        // together.
        WatchListPager(
            isEditable = showEdit,
            marketWatchList = marketWatchListUiState.data,
            onSortClick = onSortClick,
            onEditWatchListClick = onEditWatchListClick,
            scripItemClick = scripItemClick,
            onSearchClick = onSearchClick,
            maxScripDialog = maxScripDialog,
            pagerState = pagerState,
            dashboardScrollState = dashboardScrollState
        )


    }
}

/**
 * Resolves the watchlist config from the Activity's Hilt entry point and wraps it, with the page's
 * id, name, source and tab position, in a factory.
 */
@Composable
fun watchListPagerViewModel(
    watchListId: String,
    watchListName: String,
    source: String,
    positionInTabParam: Int,
    key: String
): WatchListPagerViewModel {

    // LocalContext must be an Activity here; any other context makes the cast throw.
    val activity = LocalContext.current as Activity
    val watchListComponent: WatchListComponent =
        EntryPointProvider.get(activity, WatchListComponent::class.java)
    val component = watchListComponent.config

    // The factory is consulted only when no view model exists yet under the key, so later changes
    // to source or position do not reach an existing instance.
    val factory = WatchListPagerViewModel.provideFactory(
        component,
        watchListId,
        watchListName,
        source,
        positionInTabParam
    )

    // The key scopes the instance within the nearest ViewModelStoreOwner, so pages with different
    // ids do not share a view model.
    return viewModel(
        key = key,
        factory = factory
    )
}
