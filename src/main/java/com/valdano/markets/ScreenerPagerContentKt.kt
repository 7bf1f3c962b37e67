/*
 * Composables that show a horizontally scrolling row of chips above a list of scrip items. Each
 * ScreenerPagerContent overload turns its choices (ScreenerMeta or Period) into label strings and
 * a selected index for ScrollableTabChipRow, then maps the clicked index back to the chosen object
 * for its callback. The first overload draws every item at once in a Column. The second uses a
 * keyed LazyColumn, adds error and retry, and scrolls back to the top after a range change.
 */
package com.valdano.markets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.bolt.subscription.buildScripItemKey
import app.layout2.ScripItemInfo
import app.screener.model.ScreenerMeta
import tabs.ApeTabChip
import app.theme.ApeTheme
import period.Period
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import shimmer.Shimmer
import ui.loadstate.ErrorContent

/**
 * indexOf gives -1 when selectedScreener is not in screenerList, so no chip is marked selected.
 */
@Composable
fun ScreenerPagerContent(
    modifier: Modifier,
    screenerList: ImmutableList<ScreenerMeta>,
    selectedScreener: ScreenerMeta,
    showLoader: Boolean,
    scripInfoList: List<ScripItemInfo>,
    onScreenerSelect: (ScreenerMeta) -> Unit,
    emptyContent: @Composable () -> Unit = { },
    scripItemHeader: @Composable () -> Unit,
    scriptItemContent: @Composable (ScripItemInfo) -> Unit,
) {
    ScrollableTabChipRow(
        modifier = modifier,
        tabList = screenerList.map { screenerMeta -> screenerMeta.screenerName }.toImmutableList(),
        selectedIndex = screenerList.indexOf(selectedScreener),
        onItemSelect = { onScreenerSelect(screenerList[it]) }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // While loading, six shimmer rows replace both the header and the items.
            if (showLoader) {
                StockMovementShimmerItem()
            } else {
                scripItemHeader()
                if (scripInfoList.isEmpty()) {
                    emptyContent()
                } else {
                    scripInfoList.forEach { scriptInfo ->
                        scriptItemContent(scriptInfo)
                    }
                }
            }
        }
    }
}

@Composable
fun ScreenerPagerContent(
    modifier: Modifier,
    timeRangeList: ImmutableList<Period>,
    selectedTimeRange: Period,
    showLoader: Boolean,
    scripInfoList: ImmutableList<ScripItemInfo>,
    onRangeSelect: (Period) -> Unit,
    emptyContent: @Composable () -> Unit = { },
    scripItemHeader: @Composable () -> Unit,
    scriptItemContent: @Composable (ScripItemInfo) -> Unit,
    showError: Boolean,
    onRetryClick: () -> Unit,
    scrollState: LazyListState,
) {
    // Set when a new time range is picked so the list scrolls back to the top
    var scrollToStart by rememberSaveable { mutableStateOf(false) }

    // The effect joins composition only while the flag is true and runs once. Clearing the flag
    // after the scroll removes the effect, so the next range pick adds it again and starts a fresh
    // launch. Because the flag is saved, a scroll still pending survives recreation.
    if (scrollToStart) {
        LaunchedEffect(Unit) {
            scrollState.animateScrollToItem(0)
            scrollToStart = false
        }
    }
    ScrollableTabChipRow(
        modifier = modifier,
        tabList = timeRangeList.map { period -> period.label }.toImmutableList(),
        selectedIndex = timeRangeList.indexOf(selectedTimeRange),
        onItemSelect = {
            onRangeSelect(timeRangeList[it])
            scrollToStart = true
        }
    ) {

        Column(modifier = Modifier.fillMaxWidth()) {
            // Unlike the first overload, the shimmer, the error and the header can all appear
            // together, and the header is always drawn.
            if (showLoader) {
                Shimmer()
            }
            if (showError) {
                ErrorContent(
                    modifier = Modifier.fillMaxSize(), onRetry = onRetryClick
                )
            }
            scripItemHeader()
            // Empty content is used only when not loading. While loading with an empty list, an
            // empty LazyColumn follows the shimmer.
            if (!showLoader && scripInfoList.isEmpty()) {
                emptyContent()
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = scrollState) {
                    items(
                        count = scripInfoList.size,
                        key = { (scripInfoList[it].timeRange?.label.orEmpty() + scripInfoList[it].scriptId).buildScripItemKey(scripInfoList[it].boltId) }
                    ) {
                        scriptItemContent(scripInfoList[it])
                    }
                }
            }
        }
    }
}

/**
 * When tabList is empty the chip row is skipped, but content is still called with selectedIndex.
 * The indicator and divider are blank, so chips show the selection themselves.
 */
@Composable
fun ScrollableTabChipRow(
    modifier: Modifier,
    tabList: ImmutableList<String>,
    selectedIndex: Int,
    onItemSelect: (Int) -> Unit,
    content: @Composable (Int) -> Unit
) {
    Column(modifier = modifier) {
        if (tabList.isNotEmpty()) {
            ScrollableTabRow(
                modifier = Modifier.fillMaxWidth(),
                containerColor = ApeTheme.colors.surface,
                edgePadding = ApeTheme.spacing.edge,
                selectedTabIndex = selectedIndex,
                indicator = {},
                divider = {},
                tabs = {
                    tabList.forEachIndexed { index: Int, title: String ->
                        val selected = index == selectedIndex
                        ApeTabChip(
                            modifier = Modifier.padding(vertical = ApeTheme.spacing.medium).padding(
                                start = if (index != 0) ApeTheme.spacing.medium else ApeTheme.spacing.large,
                                end = ApeTheme.spacing.medium
                            ),
                            text = title, selected = selected, onClick = remember(onItemSelect, index) { { onItemSelect(index) } })

                    }
                },
            )
        }
        content(selectedIndex)
    }

}

/**
 * A fixed six-row placeholder used while the first overload loads.
 */
@Composable
fun StockMovementShimmerItem() {
    Shimmer(shimmerItemCount = 6)
}
