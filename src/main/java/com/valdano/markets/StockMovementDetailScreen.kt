/*
 * Shows a tabbed stock-movement screen in which each tab is one screener page with its own time
 * range, scrip list, and loading and error state. StockMovementDetailScreenNavigator reads
 * progress, the screener list, the selected screener id and the time range from
 * StockMovementScreenerViewModel. It then shows an error view, a spinner or the tabbed screen. For
 * each page, the public screen gets a ScannerViewModel keyed by screener id plus time range, ties
 * Bolt subscriptions to pager and list visibility, and hands a ScreenerPageState to the private
 * layout overload. That overload draws the title bar, tabs, swipe-to-refresh and list slots.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.valdano.markets

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState as rememberVisibleItems
import app.bolt.subscription.AdapterPagerHandler as subscribePager
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.common.util.formatMoney as formatMoneyFloat
import dagger.hilt.android.EntryPointAccessors
import app.markets.contract.MarketsSectionProvider as ScannerViewModelEntryPoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.loadstate.ErrorContent
import period.Period
import period.toTypeName
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.screener.model.ScreenerMeta
import app.layout2.ScripItemInfo
import uistate.DiscoveryState
import app.markets.ui.ScreenerPageItem as ScreenerPageState
import app.markets.ui.StockRankingType
import app.markets.widgets.ApeFlatScrollableTabWithPagerMarkets as ScrollableTabWithPager
import ape.titlebar.ApeTitleBarL2

/**
 * The default pagerState starts on selectedTabIndex, and its page count is read from tabList.size,
 * so tabs and pages stay the same length.
 */
@Composable
fun StockMovementDetailScreen(
    onBackClick: () -> Unit,
    tabList: ImmutableList<ScreenerMeta>,
    onItemClick: (ScripItemInfo) -> Unit,
    selectedTabIndex: Int = 0,
    initialTimeRange: Period,
    pagerState: PagerState = rememberPagerState(selectedTabIndex) { tabList.size },
) {
    // The pages lambda runs once per page inside the pager, so each remember call in it is scoped
    // to that page. The view model key is the screener id joined with the time range type name.
    // Picking another range therefore yields a different ScannerViewModel instance rather than
    // reloading the old one, and the subscription keys change with it.
    StockMovementDetailScreen(
        onBackClick = onBackClick,
        tabList = tabList,
        pages = { page ->
            // Each page keeps its own time range selection.
            val timeRange = rememberSaveable(page) { mutableStateOf(initialTimeRange) }
            val screener = tabList[page]
            val viewModel = scannerViewModel(screener, timeRange.value, screener.screenerId + timeRange.value.toTypeName())
            val scrips = viewModel.uiState.collectAsStateWithLifecycle().value
            val isLoading by viewModel.loading
            val showError by viewModel.errorState
            val listState = rememberLazyListState()

            subscribePager(
                keys = *arrayOf<Any>(page, timeRange.value),
                pagerState = pagerState,
                pageIndex = page,
                baseBoltSubscriptionHandler = viewModel.boltListLifecyclehandler.getBoltHandler() as BoltViewPagerSubscriptionHandler,
            )

            LaunchedEffect(Unit) {
                // Because the effect is keyed on Unit, the click is logged when the page enters
                // composition, not again when its time range changes.
                viewModel.logStockMovementClick()
            }
            BoltListLifecycleEffect(
                arrayOf<Any>(),
                boltListLifecycleHandler = viewModel.boltListLifecyclehandler,
                state = rememberVisibleItems(listState),
            )

            ScreenerPageState(
                viewModel.selectedTimeRanges.toImmutableList(),
                timeRange.value,
                screener,
                isLoading,
                scrips.toImmutableList(),
                { timeRange.value = it },
                showError,
                viewModel::refresh,
                listState,
                {
                    // The scrip click is logged before the caller's handler runs, so a navigation
                    // away in onItemClick does not skip the log.
                    viewModel.logScripClick(it.scripName)
                    onItemClick(it)
                },
            )
        },
        selectedTabIndex = selectedTabIndex,
        pagerState = pagerState,
    )
}

/**
 * This overload handles layout only: it knows nothing about view models and asks pages for a
 * ScreenerPageState for each page index it draws.
 */
@Composable
private fun StockMovementDetailScreen(
    onBackClick: () -> Unit,
    tabList: ImmutableList<ScreenerMeta>,
    pages: @Composable (Int) -> ScreenerPageState,
    selectedTabIndex: Int = 0,
    pagerState: PagerState,
) {
    // The Scaffold content padding is passed on to the pager below, so the pages start beneath the
    // title bar.
    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.stock_movement_title),
                onBackClick = onBackClick,
            )
        },
    ) {
        // Tab titles come from tabList in order, so a tab's index is the same index that pages
        // uses to look up tabList.
        ScrollableTabWithPager(
            Modifier.fillMaxSize().padding(it),
            tabList.map { screener -> screener.screenerName }.toImmutableList(),
            pagerState,
        ) { page ->
            val pageState = pages(page)
            // The refresh state is remembered as false and never changed here, and the indicator
            // slot is empty. A pull therefore only calls onRetryClick, and progress is shown
            // through isLoading in the content instead.
            SwipeRefresh(
                state = rememberSwipeRefreshState(false),
                onRefresh = pageState.onRetryClick,
                indicator = { _, _ -> },
            ) {
                // The header, time-range info and row slots all read the same pageState, so they
                // follow the page's current screener and range.
                ScreenerPagerContent(
                    Modifier.fillMaxSize(),
                    pageState.timeRangeList,
                    pageState.selectedTimeRange,
                    pageState.isLoading,
                    pageState.scripList,
                    pageState.onRangeSelect,
                    {
                        // The header text depends on the screener id; see getScreenerTitleRes.
                        ScreenerListHeader(stringResource(getScreenerTitleRes(pageState.selectedScreener.screenerId)))
                    },
                    {
                        ScreenerTimeRangeInfo(Modifier, pageState.selectedScreener, pageState.selectedTimeRange)
                    },
                    { scripInfo ->
                        ScreenerPageScripItem(
                            Modifier.fillMaxWidth(),
                            pageState.selectedScreener,
                            scripInfo,
                            pageState.onScripItemClick,
                        )
                    },
                    pageState.showErrrorScreen,
                    pageState.onRetryClick,
                    pageState.state,
                )
            }
        }
    }
}

/**
 * The model defaults to the Hilt-provided StockMovementScreenerViewModel, and callers may pass
 * their own instance.
 */
@Composable
fun StockMovementDetailScreenNavigator(
    model: StockMovementScreenerViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    onItemClick: (ScripItemInfo) -> Unit,
) {
    // Each flow is collected as Compose state, so any emission recomposes this navigator.
    val status by model.progressFlow.collectAsState()
    val screeners by model.screenerListFlow.collectAsState()
    val selectedScreenerId by model.selectedScreenerFlow.collectAsState()
    val timeRange by model.timeRangeFlow.collectAsState()
    // indexOfFirst returns -1 when the id is not in the list, including when the list is empty.
    // For example, a list of three screeners without a match gives -1, which falls back to tab 0.
    val selectedTabIndex = screeners
        .indexOfFirst { it.screenerId == selectedScreenerId }
        .takeIf { it >= 0 } ?: 0
    // Only ERROR and PROGRESS get their own views, and every other status shows the screen.
    when (status) {
        // Retry reloads the screener list through the model. That load is expected to move
        // progressFlow out of ERROR.
        DiscoveryState.ERROR -> ErrorContent(
            modifier = Modifier.fillMaxSize(),
            onRetry = { model.loadScreeners() },
        )

        DiscoveryState.PROGRESS -> CircularProgressIndicator(Modifier.fillMaxSize())

        else -> {
            // The time range from the model only seeds each page's saveable range, and later page
            // choices do not write back to the model.
            StockMovementDetailScreen(
                onBackClick = onBackClick,
                tabList = screeners.toImmutableList(),
                onItemClick = onItemClick,
                selectedTabIndex = selectedTabIndex,
                initialTimeRange = timeRange,
                pagerState = rememberPagerState(selectedTabIndex) { screeners.size },
            )
        }
    }
}

/**
 * Maps a screener id to its list header: the 52-week high and low ids get their own strings, and
 * every other id, including an unknown one, gets the generic header.
 */
fun getScreenerTitleRes(
    screenerId: String,
): Int {
    return when (screenerId) {
        StockRankingType.HIGH_52W.key -> R.string.screener_list_header_52w_high
        StockRankingType.LOW_52W.key -> R.string.screener_list_header_52w_low
        else -> R.string.screener_list_header
    }
}

/**
 * Chooses the row layout from the screener id. Gainer, loser and 52-week ids share one row type,
 * the volume gainer id uses a row that shows the volume formatted by formatMoneyFloat, and the
 * yearly ids use StockMovement52Item. Any other id matches no branch and draws no row.
 */
@Composable
fun ScreenerPageScripItem(
    modifier: Modifier = Modifier,
    selectedScreener: ScreenerMeta,
    scripInfo: ScripItemInfo,
    onItemClick: (ScripItemInfo) -> Unit,
) {
    when (selectedScreener.screenerId) {
        StockRankingType.TOP_GAINER.key,
        StockRankingType.TOP_LOSER.key,
        StockRankingType.HIGH_52W.key,
        StockRankingType.LOW_52W.key,
            -> {
            StockMovementGainersItem(
                modifier,
                scripInfo.scripName,
                scripInfo.exchangeSymbol,
                scripInfo.scriptUrl,
                scripInfo.height,
                scripInfo.scale,
                scripInfo.width,
                scripInfo.policy,
                { onItemClick(scripInfo) },
            )
        }

        StockRankingType.VOLUME_GAINER.key -> {
            StockMovementVolumeItem(
                modifier,
                scripInfo.scripName,
                scripInfo.exchangeSymbol,
                scripInfo.scriptUrl,
                scripInfo.volume.formatMoneyFloat(),
                scripInfo.height,
                scripInfo.scale,
                scripInfo.width,
                scripInfo.policy,
                { onItemClick(scripInfo) },
            )
        }

        StockRankingType.YEARLY_GAINER.key,
        StockRankingType.YEARLY_LOSER.key,
            -> {
            StockMovement52Item(
                modifier,
                scripInfo.scripName,
                scripInfo.exchangeSymbol,
                scripInfo.scriptUrl,
                scripInfo.height,
                scripInfo.scale,
                scripInfo.width,
                scripInfo.policy,
                { onItemClick(scripInfo) },
            )
        }
    }
}

/**
 * Builds or reuses a ScannerViewModel for one screener and time range. viewModel returns the
 * instance already stored under key in the current ViewModelStoreOwner, and uses the factory only
 * when none exists. The factory is rebuilt on each call but is ignored once the instance is
 * stored.
 */
@Composable
fun scannerViewModel(
    screenerMeta: ScreenerMeta,
    timeRange: Period,
    key: String,
): ScannerViewModel {
    // The cast requires LocalContext to be an Activity, and it throws ClassCastException if this
    // composable is hosted in a different context.
    val activity = LocalContext.current as Activity
    val assistedFactory = EntryPointAccessors
        .fromActivity(activity, ScannerViewModelEntryPoint::class.java)
        .homeSection()
    // screenerMeta and timeRange are fixed into the factory, so a stored instance keeps the values
    // it was created with even if later calls pass different ones under the same key.
    val factory = ScannerViewModel.provideFactory(assistedFactory, screenerMeta, timeRange)
    return viewModel(key = key, factory = factory)
}
