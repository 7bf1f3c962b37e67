package tabs

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.tabs4.TabPosition
import app.theme.ApeTheme

/**
 * A horizontally scrolling row of tabs: an optional leading slot (counted as the first tab
 * position), the tabs [edgePadding] from it and [tabSpacing] apart, the divider along the bottom
 * when [showDivider], and the indicator drawn over the row from the measured tab positions.
 */
@Composable
fun ApeScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    backgroundColor: Color = ApeTheme.colors.background,
    edgePadding: Dp = 0.dp,
    tabSpacing: Dp = 0.dp,
    showDivider: Boolean = true,
    startSlot: (@Composable () -> Unit)? = null,
    indicator: @Composable (List<TabPosition>) -> Unit = {},
    divider: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // The tabs' left edges from the last layout, so a new selection can be scrolled into view.
    val tabLefts = remember { mutableListOf<Int>() }
    LaunchedEffect(selectedTabIndex) {
        tabLefts.getOrNull(selectedTabIndex)?.let { scrollState.animateScrollTo(it) }
    }
    SubcomposeLayout(
        modifier
            .background(backgroundColor)
            .horizontalScroll(scrollState)
    ) { constraints ->
        val loose = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity, minHeight = 0)
        val start = startSlot?.let { slot -> subcompose("start", slot).map { it.measure(loose) } }.orEmpty()
        val tabs = subcompose("tabs", content).map { it.measure(loose) }
        val height = (start + tabs).maxOfOrNull { it.height } ?: 0
        val edge = edgePadding.roundToPx()
        val gap = tabSpacing.roundToPx()
        val lefts = mutableListOf<Int>()
        var x = 0
        start.forEach { lefts += x; x += it.width }
        x += edge
        tabs.forEachIndexed { index, tab ->
            lefts += x
            x += tab.width + if (index < tabs.lastIndex) gap else 0
        }
        val width = maxOf(x + edge, constraints.minWidth)
        tabLefts.clear()
        tabLefts += lefts.drop(start.size)
        val positions = (start + tabs).mapIndexed { i, p -> TabPosition(lefts[i].toDp(), p.width.toDp()) }
        layout(width, height) {
            (start + tabs).forEachIndexed { i, p -> p.placeRelative(lefts[i], (height - p.height) / 2) }
            if (showDivider) {
                subcompose("divider", divider).forEach {
                    val p = it.measure(Constraints.fixedWidth(width))
                    p.placeRelative(0, height - p.height)
                }
            }
            subcompose("indicator") { indicator(positions) }.forEach {
                it.measure(Constraints.fixed(width, height)).placeRelative(0, 0)
            }
        }
    }
}

/** One flat text tab per item; the selected one in the brand colour, a tap selects its index. */
@Composable
fun ApeFlatTabCore(items: List<String>, selectedIndex: Int, onItemSelected: (Int) -> Unit) {
    items.forEachIndexed { index, item ->
        ApeText(
            text = item,
            modifier = Modifier
                .clickable(role = Role.Tab) { onItemSelected(index) }
                .padding(vertical = ApeTheme.spacing.md),
            style = ApeTheme.typography.body.copy(
                color = if (index == selectedIndex) ApeTheme.colors.primary else ApeTheme.colors.textSecondary
            )
        )
    }
}
