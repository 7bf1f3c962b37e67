/*
 * Builds the sectoral indices detail screen in Jetpack Compose with two overloads. The stateful
 * overload gets a Hilt view model, collects its flows with lifecycle awareness, wires the Bolt
 * subscription effects, logs a view event once, and passes plain values and callbacks down. The
 * stateless overload lays out a Scaffold with a title bar and a swipe-to-refresh area. That area
 * shows either ErrorContent, or a time-range chip row above a column header and a keyed lazy list
 * of sectors. The LazyListState is created above and shared by the list and the list subscription
 * effect.
 */
package com.valdano.markets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.border
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2
import app.bolt.lifecycle.BoltLifecycleEffect
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.bolt.subscription.buildScripItemKey
import ui.loadstate.ErrorContent
import app.layout2.ScripItemInfo
import app.markets.widgets.SectoralPerformanceItem as SectoralPerformanceEntry
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Stateless layout whose output depends only on its parameters, so every state change is decided
 * by the caller through the callbacks.
 */
@Composable
fun SectorialIndicesDetailScreen(
    scaffoldState: ScaffoldState,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit,
    onItemClick: (ScripItemInfo) -> Unit,
    scripList: ImmutableList<ScripItemInfo>,
    timeRangeList: ImmutableList<String>,
    selectedTimeRangeIndex: Int,
    onTimeRangeSelect: (Int) -> Unit,
    chartLoading: Boolean,
    loading: Boolean,
    lazyListState: LazyListState
) {
    // Scaffold gives paddingValues for the top bar, and these are applied to the inner Column so
    // content starts below the title.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { ApeTitleBarL2(title = stringResource(R.string.sectorial_indices_title), onBackClick = onBackClick) },
        content = { paddingValues ->
            SwipeRefresh(
                state = rememberSwipeRefreshState(false),
                onRefresh = onRefresh,
                indicator = { _, _ -> }
            ) {
                // While loading is true, the chip row and list are not composed at all; the retry
                // action reuses onRefresh.
                if (loading)
                    ErrorContent(onRetry = onRefresh, modifier = Modifier.fillMaxSize())
                else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues = paddingValues)
                    ) {
                        // The chip row is drawn in both branches below, so the time range can
                        // still be changed while chartLoading hides the list.
                        ScrollableTabChipRow(
                            tabList = timeRangeList,
                            selectedIndex = selectedTimeRangeIndex,
                            onItemSelect = onTimeRangeSelect,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // chartLoading puts a shimmer in place of both the header row and the
                            // list.
                            when {
                                chartLoading -> {
                                    StockMovementShimmerItem()
                                }

                                else -> {
                                    // Column headers of the list
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .border(BorderStroke(1.dp, ApeTheme.colors.borderColor))
                                            .padding(horizontal = ApeTheme.spacing.medium)
                                            .padding(top = ApeTheme.spacing.small, bottom = ApeTheme.spacing.medium)
                                    ) {
                                        // Weights 5, 3 and 3 split the row's width after padding
                                        // into 5/11 for the sector name and 3/11 for each number
                                        // column. For a 330dp inner width that gives 150dp, 90dp
                                        // and 90dp.
                                        ApeText(
                                            text = stringResource(R.string.sector_column_title),
                                            modifier = Modifier.weight(5f),
                                            style = ApeTheme.typography.caption.copy(
                                                color = ApeTheme.colors.textSecondary
                                            )
                                        )
                                        ApeText(
                                            text = stringResource(R.string.value_column_title),
                                            modifier = Modifier.weight(3f),
                                            style = ApeTheme.typography.caption.copy(
                                                color = ApeTheme.colors.textSecondary,
                                                textAlign = TextAlign.End
                                            )
                                        )
                                        ApeText(
                                            text = stringResource(R.string.change_column_title),
                                            modifier = Modifier.weight(3f),
                                            style = ApeTheme.typography.caption.copy(
                                                color = ApeTheme.colors.textSecondary,
                                                textAlign = TextAlign.End
                                            )
                                        )
                                    }
                                    // lazyListState is passed in rather than created here, so
                                    // scroll position survives when the chartLoading branch
                                    // replaces the list, and the caller's subscription effect sees
                                    // the same state.
                                    LazyColumn(
                                        modifier = Modifier,
                                        state = lazyListState,
                                    ) {
                                        // A key built from scriptId stays with that item when the
                                        // list reorders, so Compose keeps the item's state. An
                                        // item with a null scriptId at index 2 uses "index_2"
                                        // before buildScripItemKey adds its boltId.
                                        itemsIndexed(
                                            items = scripList,
                                            // Items without an id are keyed by their position
                                            key = { index, item ->
                                                (item.scriptId ?: "index_$index")
                                                    .buildScripItemKey(item.boltId)
                                            }
                                        ) { _, item ->
                                            SectoralPerformanceEntry(
                                                it = item,
                                                onItemClick = onItemClick
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Stateful entry point; callers only supply navigation callbacks.
 */
@Composable
fun SectorialIndicesDetailScreen(
    onBackClick: () -> Unit,
    onItemClick: (ScripItemInfo) -> Unit
) {
    val viewModel: SectorialIndicesViewModel = hiltViewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so values
    // can be stale until the screen is visible again.
    val scripList by viewModel.sectors.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val timeRangeOptions by viewModel.timeRangeOptions.collectAsStateWithLifecycle()
    val timeRange by viewModel.timeRange.collectAsStateWithLifecycle()
    val chartLoading by viewModel.loadingPercentFlow.collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()
    val lazyListState = rememberLazyListState()

    // Labels are rebuilt only when the options list changes. Their order matches timeRangeOptions,
    // which lets a chip index map straight back to an option.
    val timeRangeList = remember(timeRangeOptions) {
        mutableStateOf(timeRangeOptions.map { it.label }.toImmutableList())
    }
    // indexOf yields -1 when the current timeRange is not among the options, and that value is
    // passed on unchanged.
    val selectedTimeRangeIndex = remember(timeRange, timeRangeOptions) {
        mutableStateOf(timeRangeOptions.indexOf(timeRange))
    }

    // The cast throws ClassCastException if getBoltHandler returns any other handler type.
    val boltLifeCycleSubscriptionHandler =
        viewModel.subscriptionViewModel
            .getBoltHandler() as BoltLifeCycleSubscriptionHandlerV2
    BoltLifecycleEffect(
        boltLifeCycleSubscriptionHandler
    )
    // The list subscription state wraps the same lazyListState that the LazyColumn scrolls.
    BoltListLifecycleEffect(
        boltListLifecycleHandler = viewModel.subscriptionViewModel,
        state = rememberLazyListSubscriptionState(lazyListState)
    )

    // With the Unit key, the log runs once each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.logSectoralView()
    }

    SectorialIndicesDetailScreen(
        scaffoldState = scaffoldState,
        onRefresh = { viewModel.requestRefresh() },
        onBackClick = onBackClick,
        onItemClick = {
            onItemClick(it)
            viewModel.logScripTap(it.symbol)
        },
        scripList = scripList.toImmutableList(),
        timeRangeList = timeRangeList.value,
        selectedTimeRangeIndex = selectedTimeRangeIndex.value,
        onTimeRangeSelect = { viewModel.setTimeRange(timeRangeOptions[it]) },
        chartLoading = chartLoading,
        loading = loading,
        lazyListState = lazyListState
    )
}
