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
import app.bolt.subscription.subscribePager
import app.dashboard.RouteState
import app.di.EntryPointProvider
import app.di.providers.WatchListComponent
import app.ui.R
import app.watchlist.addnewtail.AddNewTailItem
import app.watchlist3.MarketWatch
import app.watchlist3.WatchListScripItem
import app.watchlist3.WatchListTabsUiState
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import watchlist.pager.WatchListPagerViewModel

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

    var watchListName by remember {
        // Source passed to the first page ViewModel created before any page has recorded a name.
        mutableStateOf("APP_LAUNCH")
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        key = { index ->
            marketWatchList[index].id
        }
    ) { listIndex ->

        val watchlistItem = marketWatchList[listIndex]
        val watchListId = watchlistItem.id

        // The third argument is the name most recently recorded by a page's effect. It only
        // matters when the ViewModel for this id is first created.
        val viewModel: WatchListPagerViewModel =
            watchListPagerViewModel(
                watchListId, watchlistItem.name,
                watchListName, listIndex, watchlistItem.id
            )

        // Runs when a page enters composition and records its name. ViewModels created after this
        // receive that name as their source.
        LaunchedEffect(listIndex) {
            watchListName = marketWatchList[listIndex].name
        }

        val items by viewModel.getItems().collectAsStateWithLifecycle()
        val sortIsImmediate by viewModel.getSortIsCustomState().collectAsStateWithLifecycle()

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        val lazyListState = rememberLazyListState()

        // While started, every sort signal scrolls the scrip list back to the top.
        LaunchedEffect(Unit) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                coroutineScope.launch {
                    viewModel.getSortSignals().onEach {
                        lazyListState.scrollToItem(0)
                    }.collect()
                }
            }
        }

        // The handler must be a BoltViewPagerSubscriptionHandler. Any other type throws a
        // ClassCastException here.
        subscribePager(
            boltSubscriptionHandler = viewModel.getBoltSubscriptionHandler().handler as BoltViewPagerSubscriptionHandler,
            lazyListState = pagerState,
            pageIndex = listIndex
        )

        BoltListLifecycleEffect(
            subscriptionHandler = viewModel.getBoltSubscriptionHandler(),
            lazyListSubscriptionHandler = rememberLazyListSubscriptionState(lazyListState)
        )

        // The footer text shows this limit as "50/50" once it is reached.
        val maxScripCount = 50

        WatchListPagerContent(
            isEditable,
            watchlistItem,
            {
                viewModel.logWatchlistEvent("WATCHLIST_SORT_CLICKED", items.scripItems.size)
                onSortClick(watchlistItem)
            },
            remember(onSearchClick, watchlistItem, listIndex) {
                { onSearchClick(watchlistItem, listIndex) }
            },
            items,
            sortIsImmediate,
            viewModel.getEmptyDataError(),
            viewModel.getLoadServerError(),
            { viewModel.reloadWatchList(watchlistItem.id) },
            lazyListState,
            dashboardScrollState,
            { item, _, index ->
                ScripItemComposable(item) { scripItem ->
                    viewModel.logWatchlistEvent("WATCHLIST_SCRIP_CLICKED", items.scripItems.size) {
                        put("scripId", item.scripId)
                        put("positionOfScrip", index)
                    }
                    scripItemClick(scripItem, watchlistItem)
                }
            }
        ) {
            AddNewTailItem(
                Modifier.fillMaxWidth(),
                items.scripItems.size,
                maxScripCount,
                viewModel.getFooterError(),
                stringResource(R.string.max_scrips_added, "$maxScripCount/$maxScripCount"),
                remember(items, maxScripCount, onSearchClick, watchlistItem, listIndex, maxScripDialog) {
                    {
                        // Searching is only allowed while the watchlist is below its scrip limit.
                        if (items.scripItems.size < maxScripCount) {
                            onSearchClick(watchlistItem, listIndex)
                        } else {
                            maxScripDialog()
                        }
                    }
                },
                {
                    viewModel.logWatchlistEvent("WATCHLIST_EDIT_CLICKED", items.scripItems.size)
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
    onManageClick: (List<MarketWatch>) -> Unit,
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

    // The page count is read through the lambda, so it follows later changes in list size.
    val pagerState = rememberPagerState { marketWatchListUiState.marketWatchList.size }

    val pageScrollCoroutineScope = rememberCoroutineScope()

    // An empty list renders nothing. This must run before marketWatchList[startPage] is read,
    // because that read would otherwise use index -1.
    if (marketWatchListUiState.marketWatchList.isEmpty()) {
        return
    }
    val pagerIndex = marketWatchListUiState.marketWatchList.size
    // If the list shrank below the current page, fall back to the last page. For example, with 3
    // watchlists and currentPage 4, startPage is 2. The empty check above keeps this index at 0 or
    // more.
    val startPage = if (pagerState.currentPage >= pagerIndex) {
        pagerIndex - 1
    } else {
        pagerState.currentPage
    }

    val userSelectedId = remember {
        mutableStateOf<String?>(null)
    }

    Column(modifier = Modifier.fillMaxSize()) {

        val marketWatchList = marketWatchListUiState.marketWatchList
        // An explicit selection takes precedence. Otherwise the id of the clamped current page is
        // used.
        val startIndex = selectedWatchListName ?: marketWatchListUiState.marketWatchList[startPage].id
        // onTabClick receives the previously tapped name, which is null on the first tap, before
        // the new name is stored.
        watchListTabRow(
            marketWatchList = marketWatchList,
            defaultTabPositionIndex = startPage,
            isVisible = isVisible,
            startIndex = startIndex,
            onTabClick = { position, watchListItem ->
                updateWatchListSelection(watchListItem.id)
                onTabClick(position, watchListItem.name, userSelectedId.value)
                userSelectedId.value = watchListItem.name
                pageScrollCoroutineScope.launch {
                    pagerState.animateScrollToPage(
                        marketWatchListUiState.marketWatchList.indexOf(watchListItem)
                    )
                }
            },
            onManageClick = onManageClick,
            onAddWatchListClick = onAddWatchListClick
        )
        WatchListPager(
            isEditable = showEdit,
            marketWatchList = marketWatchListUiState.marketWatchList,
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

@Composable
fun watchListPagerViewModel(
    watchListId: String,
    watchListName: String,
    source: String,
    positionInTabParam: Int,
    key: String
): WatchListPagerViewModel {

    // Requires this composable to be hosted directly by an Activity context, otherwise the cast
    // throws.
    val activity = LocalContext.current as Activity
    val watchListComponent: WatchListComponent =
        EntryPointProvider.get(activity, WatchListComponent::class.java)
    val component = watchListComponent.getPagerViewModelFactory()

    val factory = WatchListPagerViewModel.provideFactory(
        component,
        watchListId,
        watchListName,
        source,
        positionInTabParam
    )

    // The key is the watchlist id, so each page gets its own ViewModel from the current owner.
    // When an instance already exists under that key, it is returned as is, and the factory
    // arguments, including source and position, are ignored.
    return viewModel(
        key = key,
        factory = factory
    )
}
