/*
 * Shows a price line chart for one instrument above a row of chart-range tabs, with both driven by
 * the view model's selected tab index. OverviewLineChartWidget collects selectedTabFlow and feeds
 * the ChartType at that index to the chart. A tab click goes back through setSelectedTab, so the
 * chart and the highlighted tab change only once the view model emits the new index.
 * TimeDurationTabSelector measures the row's natural width once, and calculateSpacing turns the
 * leftover screen width into equal gaps between tabs.
 */
package welnevo.overview.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart.linechart.LineChartWidget
import chart.lineChart.type.ChartType
import app.layout2.ResizableLayout
import app.theme.ApeTheme
import ape.text.ApeText
import welnevo.overview.viewmodel.WelneVoOverviewViewModel

@Composable
fun OverviewLineChartWidget(
    instrumentId: String, exchange: String, layout: ResizableLayout?,
    welneVoOverviewViewModel: WelneVoOverviewViewModel, selectedData: (Long?, String) -> Unit,
) {
    // The index is used directly on tabs below, so the view model must only emit values from 0
    // until ChartType.values().size, or tabs[selectedIndex] throws.
    val selectedIndex = welneVoOverviewViewModel.selectedTabFlow.collectAsStateWithLifecycle().value
    // The enum's declaration order fixes both the on-screen tab order and what each stored index
    // means.
    val tabs = rememberSaveable { ChartType.values() }
    // The error texts come from two fixed keys, and selection events go straight through to the
    // caller's selectedData callback.
    LineChartWidget(
        emptyError = welneVoOverviewViewModel.mapError("EMPTY_DATA_CHART"),
        fetchError = welneVoOverviewViewModel.mapError("INTERNAL_SERVER_ERROR_CHART"),
        modifier = Modifier.height(ApeTheme.dimens.spacingUnit * 8)
            .padding(ApeTheme.dimens.chartPadding, ApeTheme.dimens.chartPadding),
        exchange = exchange, instrumentId = instrumentId,
        chartType = tabs[selectedIndex],
        resizableLayout = layout,
        selectionListener = selectedData
    )
    TimeDurationTabSelector(
        tabs = tabs,
        selectedIndex = selectedIndex,
        onTabSelected = { index -> welneVoOverviewViewModel.setSelectedTab(index) })
    Spacer(modifier = Modifier.height(ApeTheme.dimens.sectionSpacing))
}

@Composable
private fun TimeDurationTabSelector(
    tabs: Array<ChartType>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    val screenPadding = ApeTheme.dimens.screenPadding
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val density = LocalDensity.current

    // -1f marks the row as not yet measured. Writing the measured width here causes a
    // recomposition, which recomputes spacingWidth.
    var tabsContentWidth by remember { mutableStateOf(-1f) }
    // The remember keys rebuild the derived value whenever the measured content width or the
    // screen width changes.
    val spacingWidth = remember(tabsContentWidth, screenWidth) {
        derivedStateOf {
            calculateSpacing(tabsContentWidth, screenWidth.value, tabs.size)
        }
    }
    val hapticFeedback = LocalHapticFeedback.current

    LazyRow(modifier = Modifier
        .wrapContentWidth()
        .onGloballyPositioned { coordinates ->
            // Measure the natural width of the tabs only once
            if (tabsContentWidth == -1f) {
                // The pixel width is converted to dp so it shares a unit with screenWidthDp. It is
                // taken while no gaps are applied and includes the leading screenPadding spacer,
                // so that inset counts as content.
                tabsContentWidth = with(density) { coordinates.size.width.toDp() }.value
            }
        }
    ) {
        // Insets the first tab from the screen edge. Because it is part of the measured width, the
        // gaps only share the space that is left after this inset.
        item {
            Spacer(modifier = Modifier.width(screenPadding))
        }
        // Tab labels are the lazy keys, so every ChartType label must be unique, since LazyRow
        // rejects duplicate keys.
        itemsIndexed(
            tabs, key = { _, item -> item.label }
        ) { index, item: ChartType ->
            val isSelected = selectedIndex == index
            // End padding goes on every tab except the last, which gives tabs.size - 1 gaps and
            // matches numberOfGaps in calculateSpacing. No padding is added while spacing is -1
            // (unmeasured or too wide) or 0 (an exact fit).
            Box(
                modifier = Modifier.then(
                    if (spacingWidth.value != -1f && spacingWidth.value > 0f && index != tabs.size - 1)
                        Modifier.padding(end = spacingWidth.value.dp)
                    else Modifier
                ),
            ) {
                val backgroundColor = if (isSelected) {
                    ApeTheme.colors.tabSelected
                } else {
                    ApeTheme.colors.tabUnselected
                }
                // The clip is applied before clickable, so the press ripple stays inside the same
                // rounded shape as the Surface.
                Surface(
                    modifier = Modifier
                        .clip(RoundedCornerShape(ApeTheme.dimens.spacingUnit))
                        .clickable {
                            // The tab triggers haptic feedback and reports its index, but it does
                            // not change its own look; it only restyles when the new selectedIndex
                            // comes back.
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            onTabSelected(index)
                        },
                    shape = RoundedCornerShape(ApeTheme.dimens.spacingUnit),
                    color = backgroundColor,
                    elevation = ApeTheme.dimens.tabElevation,
                ) {
                    val text = item.label
                    val textStyle = if (isSelected) {
                        ApeTheme.typography.labelBold.copy(
                            color = ApeTheme.colors.textPrimary
                        )
                    } else {
                        ApeTheme.typography.labelRegular.copy(
                            color = ApeTheme.colors.textSecondary
                        )
                    }
                    ApeText(
                        text = text, modifier = Modifier.padding(
                            ApeTheme.dimens.tabPaddingHorizontal, ApeTheme.dimens.tabPaddingVertical
                        ), style = textStyle
                    )
                }
            }
        }
        item {
        }
    }
}

/**
 * Calculates the uniform horizontal spacing (in dp) to be added *between* tab items.
 *
 * This function ensures that the total contentWidth of the tabs plus the calculated
 * spacing correctly fills the available screenWidth when there are 2 or more tabs.
 *
 * @param contentWidth The total measured width of all tab items without any calculated spacing, in dp.
 * @param screenWidth The screen width in dp.
 * @param totalTabs The total number of tab items.
 * @return The calculated horizontal spacing in dp, or -1f if a valid spacing cannot be determined.
 */
private fun calculateSpacing(contentWidth: Float, screenWidth: Float, totalTabs: Int): Float {
    // For example, a content width of 300 dp, a screen of 360 dp and 4 tabs give (360 - 300) / 3 =
    // 20 dp per gap. If the content is wider than the screen, the result is -1f, and the row keeps
    // its natural width and scrolls.
    return if (contentWidth == -1f || contentWidth > screenWidth) -1f
    else {
        val totalEmptySpace = screenWidth - contentWidth
        val numberOfGaps = totalTabs - 1
        totalEmptySpace / numberOfGaps
    }
}
