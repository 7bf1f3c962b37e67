/*
 * Draws the portfolio's scrollable tab strip, with PortfolioTabWidget forwarding to
 * PortfolioTabRow using an empty Modifier. PortfolioTabRow lays out one Tab per entry of the view
 * model's tabs list, on top of a full-width divider. Text highlighting follows the pager's current
 * page, while the indicator follows the separate selectedTab index. Taps only report the tapped
 * index through onClick.
 */
package portfolio.home.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import app.ape.divider.ApeDivider
import app.portfolio2.PortfolioTabsVM
import app.theme.ApeTheme

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PortfolioTabRow(
    modifier: Modifier,
    portfolioTabsVM: PortfolioTabsVM,
    selectedTab: Int,
    pagerState: PagerState,
    onClick: (Int) -> Unit
) {
    // zIndex 2f makes this box draw above sibling composables with a lower z-index in the same
    // parent.
    Box(
        modifier = Modifier
            .zIndex(2f),
        contentAlignment = Alignment.BottomStart,
    ) {
        // Composed first, so the tab row placed after it paints over it where they overlap; it
        // sits along the box's bottom edge.
        ApeDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            )

        // The caller's modifier applies to the tab row, not to the surrounding Box.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            backgroundColor = ApeTheme.colors.surface,
            edgePadding = ApeTheme.dimens.tabRowEdgePadding,

            indicator = { tabPositions ->
                with(TabRowDefaults) {
                    // tabPositions is indexed by selectedTab, so selectedTab must lie in 0 until
                    // tabs.size; with three tabs, selectedTab 3 throws IndexOutOfBoundsException.
                    Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                        height = ApeTheme.dimens.tabIndicatorHeight,
                        color = ApeTheme.colors.indicator
                    )
                }
            },
            divider = {
                TabRowDefaults
                    .Divider()
            },
        ) {
            // Tab order and index come from the list order, so index 0 is the leftmost tab and is
            // what onClick receives for it.
            portfolioTabsVM.tabs.forEachIndexed { index, tab ->
                val isSelected = pagerState.currentPage == index

                Tab(
                    selected = isSelected,
                    // A tap selects the page through the view model; the screen then scrolls
                    // the pager to it.
                    onClick = { onClick(index) },
                    text = {
                        Text(
                            text = tab.title,
                            style =
                            if (isSelected)
                                ApeTheme.typography.labelBold.copy(
                                    color = ApeTheme.colors.primary,
                                    textAlign = TextAlign.Center,
                                )
                            else
                                ApeTheme.typography.labelRegular.copy(
                                    color = ApeTheme.colors.secondary,
                                    textAlign = TextAlign.Center,
                                ),
                        )
                    }

                )
            }
        }
    }
}

@Composable
fun PortfolioTabWidget(
    portfolioTabsVM: PortfolioTabsVM,
    selectedTab: Int,
    pagerState: PagerState,
    onClick: (Int) -> Unit
) {
    PortfolioTabRow(
        Modifier,
        portfolioTabsVM,
        selectedTab,
        pagerState,
        onClick,
    )
}
