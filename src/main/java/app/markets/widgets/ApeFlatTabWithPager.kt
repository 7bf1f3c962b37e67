/*
 * Two composables pair a tab row with a HorizontalPager that share one caller-owned PagerState.
 * The tab row highlights pagerState.currentPage, and tapping a tab starts an animated scroll of
 * the pager to that page. The scrollable variant sets beyondViewportPageCount to 0, while the
 * fixed-tab variant keeps the pager default.
 */
package app.markets.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.tabs4.ApeFlatScrollableTabs
import app.tabs4.ApeFlatTabs
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
fun ApeFlatScrollableTabWithPagerMarkets(
    modifier: Modifier,
    tabList: ImmutableList<String>,
    pagerState: PagerState,
    pageContent: @Composable (page: Int) -> Unit,
) {
    // This scope lasts across recompositions and is cancelled when the composable leaves
    // composition, which also stops any page animation still running.
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = modifier) {
        ApeFlatScrollableTabs(
            true,
            tabList,
            pagerState.currentPage,
            {
                // animateScrollToPage suspends, so it must run in a coroutine. Each tap launches a
                // new one.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(it)
                }
            },
            Modifier.fillMaxWidth(),
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 0
        ) {
            pageContent(it)
        }
    }
}

@Composable
fun ApeFlatTabWithPagerMarkets(
    modifier: Modifier,
    tabList: ImmutableList<String>,
    pagerState: PagerState,
    pageContent: @Composable (page: Int) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = modifier) {
        ApeFlatTabs(
            tabList,
            pagerState.currentPage,
            {
                // The tap handler works the same way as in the scrollable variant.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(it)
                }
            },
            Modifier.fillMaxWidth()
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) {
            pageContent(it)
        }
    }
}
