/*
 * Builds the market indices detail screen: a scaffold with a title bar and a tabbed pager with one
 * page per exchange in a fixed list, each page showing a time-range chip row above a list of index
 * rows. The public IndicesDetailScreen gathers the state for each page. It gets a view model keyed
 * by that page's exchange code, collects its flows, starts live-data subscription effects and
 * returns an IndicesPageState. The private overload only renders that object. Scaffold and pager
 * state are created once, above the pages, and all pages share them.
 */
package com.valdano.markets

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import app.markets.contract.MarketsSectionProvider
import dagger.hilt.android.EntryPointAccessors
import killswitch.formatFloatWithDefaults as formatNumber
import app.markets.ui.IndicesPageItem as IndicesPageState
import app.markets.ui.IndicesViewModel
import app.instruments.Exchange
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.loadstate.ErrorContent
import period.Period
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.layout2.ScripItemInfo
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.AdapterPagerHandler as subscribePager
import app.bolt.subscription.buildScripItemKey
import app.design.modifier.bottomBorder
import app.markets.widgets.ApeFlatScrollableTabWithPagerMarkets as ScrollableTabWithPager
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2

/**
 * Column labels drawn above the index list, with the high label at the start and the low label at
 * the end, over a hairline bottom divider.
 */
@Composable
private fun HeaderItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bottomBorder(BorderStroke(ApeTheme.spacing.hairline, ApeTheme.colors.divider))
            .padding(
                horizontal = ApeTheme.spacing.large,
                vertical = ApeTheme.spacing.small + ApeTheme.spacing.extraSmall
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ApeText(
            text = stringResource(R.string.high),
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            ApeText(
                text = stringResource(R.string.low),
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
            )
        }
    }
}

/**
 * Fixes the pager at exactly two pages, and page index i always maps to exchanges[i] for both the
 * tab label and the view model.
 */
private val exchanges = listOf(Exchange.NSE, Exchange.BSE)

/**
 * Adapts a ScripItemInfo to the lower-level row overload by formatting its numeric fields into
 * display strings.
 */
@Composable
private fun IndicesScripItem(info: ScripItemInfo, onClick: () -> Unit) {
    // Keyed on info.width, so the formatted text is rebuilt only when that value changes, not on
    // every recomposition.
    val priceText by remember(info.width) { derivedStateOf { info.width.formatNumber() } }
    val changeText by remember(info.height, info.scale) {
        derivedStateOf {
            // The two formatted values are joined directly, with no separator added here.
            info.height.formatNumber(true) +
                info.scale.formatNumber(true, true, true)
        }
    }

    IndicesScripItem(
        Modifier,
        info.symbol,
        priceText,
        changeText,
        info.policy,
        onClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IndicesDetailScreen(
    onBackClick: () -> Unit,
    onScripSelect: (scrip: ScripItemInfo) -> Unit,
    exchange: Exchange,
    timeRange: Period
) {
    // Created here rather than per page, so every page's error snackbar goes to the same host.
    val scaffoldState = rememberScaffoldState()
    val pagerState =
        rememberPagerState(initialPage = Exchange.values().indexOf(exchange), pageCount = { exchanges.size })
    IndicesDetailScreen(
        onBackClick = onBackClick,
        scaffoldState = scaffoldState,
        exchangeList = exchanges.toImmutableList(),
        content = { index ->
            val viewModel = indicesDetailViewModel(
                timeRange = timeRange,
                exchange = exchanges[index],
                key = exchanges[index].code
            )
            val selectedTimeRange by viewModel.timeRangeFlow.collectAsStateWithLifecycle()
            val scripList by viewModel.indexValues.collectAsStateWithLifecycle()
            val isLoading by viewModel.loadingFlow.collectAsStateWithLifecycle()
            val errorMessage by viewModel.errorFlow.collectAsStateWithLifecycle()
            val isRefreshing by viewModel.refreshingFlow.collectAsStateWithLifecycle()

            // Shows each new message from the view model in a snackbar.
            LaunchedEffect(errorMessage) {
                // Only non-null values are shown. An equal message arriving again does not restart
                // the effect, so it is not shown twice in a row. A new message cancels a snackbar
                // that is still waiting.
                errorMessage?.let { scaffoldState.snackbarHostState.showSnackbar(it.scripName) }
            }

            val lazyListState = rememberLazyListState()
            subscribePager(
                arrayOf(selectedTimeRange),
                pagerState = pagerState,
                pageIndex = index,
                baseBoltSubscriptionHandler = viewModel.boltSubscriptionHandler.getBoltHandler() as BoltViewPagerSubscriptionHandler
            )
            BoltListLifecycleEffect(
                arrayOf(selectedTimeRange),
                boltListLifecycleHandler = viewModel.boltSubscriptionHandler,
                state = rememberLazyListSubscriptionState(lazyListState)
            )

            IndicesPageState(
                scripList,
                selectedTimeRange,
                isLoading,
                !isLoading && scripList.isEmpty(),
                { viewModel.refresh() },
                { viewModel.refresh() },
                { viewModel.setTimeRange(it) },
                lazyListState,
                { selectedScrip ->
                    viewModel.trackScripClick(selectedScrip.symbol)
                    // The click is recorded in the view model before navigation is handed to the
                    // caller.
                    onScripSelect.invoke(selectedScrip)
                },
                isRefreshing
            )
        },
        pagerState = pagerState
    )
}

/**
 * Pure rendering: each page's behaviour comes from the IndicesPageState returned by content, which
 * is called inside the pager for every composed page index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun IndicesDetailScreen(
    onBackClick: () -> Unit,
    scaffoldState: ScaffoldState,
    exchangeList: ImmutableList<Exchange>,
    content: @Composable (Int) -> IndicesPageState,
    pagerState: PagerState,
) {
    // The tab labels are the exchanges' codes, in the same order as the page indices passed to
    // content.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.indices),
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        ScrollableTabWithPager(
            Modifier.fillMaxSize().padding(paddingValues),
            exchangeList.map { it.code }.toImmutableList(),
            pagerState,
            { page ->
                val pageState = content(page)
                // With swiping disabled and an empty indicator, this wrapper shows no pull gesture
                // and no spinner. Only its state tracks pageState.isRefreshing.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(pageState.isRefreshing),
                    onRefresh = pageState.onRefresh,
                    swipeEnabled = false,
                    indicator = { _, _ -> }
                ) {
                    // The error screen replaces the whole page, chip row included, and the early
                    // return skips the rest of the body.
                    if (pageState.showErrrorScreen) {
                        ErrorContent(
                            modifier = Modifier.fillMaxSize(),
                            onRetry = pageState.onRetryClick
                        )
                        return@SwipeRefresh
                    }
                    // The chip selection is turned back into a value by indexing pageState with
                    // the tab position, and that value is passed to onTimeRangeSelect. The content
                    // lambda ignores the chip index, so every chip shows the same body.
                    ScrollableTabChipRow(
                        Modifier.fillMaxWidth(),
                        pageState.lazyScripList,
                        pageState.getSelectedTimeRangeIndex(),
                        { tabIndex -> pageState.onTimeRangeSelect(pageState[tabIndex]) }
                    ) { _ ->
                        val scrips = pageState.scripList
                        // During loading, the header and list are not composed at all.
                        if (pageState.isLoading) {
                            IndicesDetailLoading()
                        } else {
                            Column(modifier = Modifier.fillMaxSize()) {
                                HeaderItem()
                                // Uses the same list state that was passed through
                                // rememberLazyListSubscriptionState, so the subscription effect
                                // follows this list's scroll position.
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = pageState.lazyListState
                                ) {
                                    // Keys come from the scrip id and its live topic, so rows
                                    // keep their identity when prices update and the live-data
                                    // subscription reads each shown row's topic from its key.
                                    items(scrips, key = { it.scriptId.buildScripItemKey(it.boltId) }) { scrip ->
                                        IndicesScripItem(scrip, onClick = { pageState.onScripItemClick(scrip) })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Must be called in a composition whose LocalContext is an Activity itself, because the cast below
 * throws otherwise.
 */
@Composable
fun indicesDetailViewModel(
    timeRange: Period,
    exchange: Exchange,
    key: String,
): IndicesViewModel {
    // The activity is needed to reach the Hilt entry point that supplies the markets section for
    // the factory.
    val activity = LocalContext.current as Activity
    val section =
        EntryPointAccessors.fromActivity(activity, MarketsSectionProvider::class.java).orderSection()
    // With a key, an existing view model stored under that key is returned and the factory runs
    // only the first time. Each exchange therefore keeps one instance, and later timeRange or
    // exchange arguments do not replace it.
    return viewModel(
        key = key,
        factory = IndicesViewModel.provideFactory(section, timeRange, exchange)
    )
}
