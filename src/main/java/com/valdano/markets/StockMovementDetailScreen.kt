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
import bolt.BoltListLifecycleEffect
import bolt.rememberVisibleItems
import bolt.subscribePager
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.common.util.formatMoneyFloat
import dagger.hilt.android.EntryPointAccessors
import biometric.ScannerViewModelEntryPoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.loadstate.ErrorContent
import period.Period
import refresh.PullRefreshLayout
import app.screener.model.ScreenerMeta
import app.layout2.ScripItemInfo
import status.LoadStatus
import stockmovement.ScreenerPageState
import app.markets.ui.StockRankingType
import tabs.ScrollableTabWithPager
import ape.titlebar.ApeTitleBarL2

@Composable
fun StockMovementDetailScreen(
    onBackClick: () -> Unit,
    tabList: ImmutableList<ScreenerMeta>,
    onItemClick: (ScripItemInfo) -> Unit,
    selectedTabIndex: Int = 0,
    initialTimeRange: Period,
    pagerState: PagerState = rememberPagerState(selectedTabIndex) { tabList.size },
) {
    // Builds the state for each page here and hands layout to the private overload below.
    StockMovementDetailScreen(
        onBackClick = onBackClick,
        tabList = tabList,
        pages = { page ->
            // Each page keeps its own time range selection.
            val timeRange = rememberSaveable(page) { mutableStateOf(initialTimeRange) }
            val screener = tabList[page]
            val viewModel = scannerViewModel(screener, timeRange.value, screener.id + timeRange.value.key)
            val scrips = viewModel.scrips.collectAsStateWithLifecycle().value
            val isLoading by viewModel.isLoading
            val showError by viewModel.showError
            val listState = rememberLazyListState()

            subscribePager(
                keys = arrayOf(page, timeRange.value),
                pagerState = pagerState,
                pageIndex = page,
                pagerSubscriptionHandler = viewModel.boltListManager.subscriptionHandler as BoltViewPagerSubscriptionHandler,
            )

            LaunchedEffect(Unit) {
                // Keyed on Unit, this logs once each time the page enters composition. It does not
                // log again when the time range (and so the ViewModel) changes.
                viewModel.logStockMovementClick()
            }
            BoltListLifecycleEffect(
                arrayOf(),
                viewModel.boltListManager,
                rememberVisibleItems(listState),
            )

            ScreenerPageState(
                viewModel.timeRanges.toImmutableList(),
                timeRange.value,
                screener,
                isLoading,
                scrips,
                { timeRange.value = it },
                showError,
                viewModel::retry,
                listState,
                {
                    // The click is logged before it is forwarded to the caller.
                    viewModel.logScripClick(it.name)
                    onItemClick(it)
                },
            )
        },
        selectedTabIndex = selectedTabIndex,
        pagerState = pagerState,
    )
}

/**
 * Lays out the title bar, the tabs and one pull-to-refresh screener list per page. Each page's
 * data comes from pages(page).
 */
@Composable
private fun StockMovementDetailScreen(
    onBackClick: () -> Unit,
    tabList: ImmutableList<ScreenerMeta>,
    pages: @Composable (Int) -> ScreenerPageState,
    selectedTabIndex: Int = 0,
    pagerState: PagerState,
) {
    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.stock_movement_title),
                onBackClick = onBackClick,
            )
        },
    ) {
        // Tab titles follow tabList order, so a pager page index also indexes tabList in the page
        // content.
        ScrollableTabWithPager(
            Modifier.fillMaxSize().padding(it),
            tabList.map { screener -> screener.title }.toImmutableList(),
            pagerState,
        ) { page ->
            val pageState = pages(page)
            PullRefreshLayout(
                onRefresh = pageState.onRetry,
                refreshing = false,
                indicator = {},
            ) {
                ScreenerPage(
                    Modifier.fillMaxSize(),
                    pageState.timeRanges,
                    pageState.selectedTimeRange,
                    pageState.isLoading,
                    pageState.scrips,
                    pageState.onTimeRangeSelected,
                    {
                        ScreenerListHeader(stringResource(getScreenerTitleRes(pageState.screener.id)))
                    },
                    {
                        ScreenerTimeRangeInfo(Modifier, pageState.screener, pageState.selectedTimeRange)
                    },
                    { scripInfo ->
                        ScreenerPageScripItem(
                            Modifier.fillMaxWidth(),
                            pageState.screener,
                            scripInfo,
                            pageState.onItemClick,
                        )
                    },
                    pageState.showError,
                    pageState.onRetry,
                    pageState.listState,
                )
            }
        }
    }
}

@Composable
fun StockMovementDetailScreenNavigator(
    model: StockMovementScreenerViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    onItemClick: (ScripItemInfo) -> Unit,
) {
    val status by model.status.collectAsState()
    val screeners by model.screeners.collectAsState()
    val selectedScreenerId by model.selectedScreenerId.collectAsState()
    val timeRange by model.timeRange.collectAsState()
    // indexOfFirst gives -1 when the selected id is not in the list, so the first tab is used
    // instead.
    val selectedTabIndex = screeners
        .indexOfFirst { it.id == selectedScreenerId }
        .takeIf { it >= 0 } ?: 0
    when (status) {
        LoadStatus.ERROR -> ErrorContent(
            modifier = Modifier.fillMaxSize(),
            onRetry = { model.loadScreeners() },
        )

        LoadStatus.PROGRESS -> CircularProgressIndicator(Modifier.fillMaxSize())

        else -> {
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

fun getScreenerTitleRes(
    screenerId: String,
): Int {
    // Only the 52-week high and low screeners get their own header. Every other id gets the
    // generic one.
    return when (screenerId) {
        StockRankingType.HIGH_52W.key -> R.string.screener_list_header_52w_high
        StockRankingType.LOW_52W.key -> R.string.screener_list_header_52w_low
        else -> R.string.screener_list_header
    }
}

@Composable
fun ScreenerPageScripItem(
    modifier: Modifier = Modifier,
    selectedScreener: ScreenerMeta,
    scripInfo: ScripItemInfo,
    onItemClick: (ScripItemInfo) -> Unit,
) {
    // An id not listed here renders no row at all, because this when has no else branch.
    when (selectedScreener.id) {
        StockRankingType.TOP_GAINER.key,
        StockRankingType.TOP_LOSER.key,
        StockRankingType.HIGH_52W.key,
        StockRankingType.LOW_52W.key,
            -> {
            stockMovementGainersItem(
                modifier,
                scripInfo.name,
                scripInfo.exchange,
                scripInfo.imageUrl,
                scripInfo.price,
                scripInfo.change,
                scripInfo.changePercent,
                scripInfo.trend,
                { onItemClick(scripInfo) },
            )
        }

        StockRankingType.VOLUME_GAINER.key -> {
            stockMovementVolumeItem(
                modifier,
                scripInfo.name,
                scripInfo.exchange,
                scripInfo.imageUrl,
                scripInfo.volume.formatMoneyFloat(),
                scripInfo.price,
                scripInfo.change,
                scripInfo.changePercent,
                scripInfo.trend,
                { onItemClick(scripInfo) },
            )
        }

        StockRankingType.YEARLY_GAINER.key,
        StockRankingType.YEARLY_LOSER.key,
            -> {
            stockMovement52Item(
                modifier,
                scripInfo.name,
                scripInfo.exchange,
                scripInfo.imageUrl,
                scripInfo.price,
                scripInfo.change,
                scripInfo.changePercent,
                scripInfo.trend,
                { onItemClick(scripInfo) },
            )
        }
    }
}

@Composable
fun scannerViewModel(
    screenerMeta: ScreenerMeta,
    timeRange: Period,
    key: String,
): ScannerViewModel {
    // The cast throws if the composition's context is not an Activity itself, so this must be
    // called from content hosted directly in an Activity.
    val activity = LocalContext.current as Activity
    val assistedFactory = EntryPointAccessors
        .fromActivity(activity, ScannerViewModelEntryPoint::class.java)
        .scannerViewModelFactory()
    val factory = ScannerViewModel.provideFactory(assistedFactory, screenerMeta, timeRange)
    // The key combines screener id and period key, so each screener and time range pair gets its
    // own ViewModel instance, and picking a new range switches instances rather than reloading the
    // old one.
    return viewModel(key = key, factory = factory)
}
