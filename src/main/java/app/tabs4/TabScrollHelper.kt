/*
 * Animates a shared horizontal ScrollState so the selected tab sits near the middle of the
 * viewport. Each scroll runs as a coroutine in the given scope. Each call to scrollToSelectedTab
 * compares the index with the last one it recorded and stops if they match. Otherwise it finds the
 * tab, gets a clamped offset from calculateScrollOffset, and animates only if that offset differs
 * from the current value.
 */
package app.tabs4

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabScrollHelper(private val scrollState: ScrollState, private val coroutineScope: CoroutineScope) {
    /**
     * This is null until the first call. It is updated even when the index has no tab, so a
     * repeated call with the same index does nothing.
     */
    private var lastSelectedIndex: Int? = null

    // Offset that centers the tab in the visible area, clamped to the scrollable range.
    private fun calculateScrollOffset(
        tab: TabPosition,
        density: Density,
        containerWidthPx: Int,
        tabPositions: List<TabPosition>,
    ): Int {
        val totalTabsWidthPx = with(density) { tabPositions.last().right.roundToPx() } + containerWidthPx
        // Example: the last right edge is 600px, the container is 300px and maxValue is 300,
        // giving 900 total and 600 here. A tab with left 400px and width 100px gives 400 - (300 -
        // 50) = 150.
        val totalScrollableWidthPx = totalTabsWidthPx - scrollState.maxValue
        val scrollOffsetPx = with(density) { tab.left.roundToPx() - (totalScrollableWidthPx / 2 - tab.width.roundToPx() / 2) }

        // The upper bound simplifies to scrollState.maxValue, for example 300.
        return scrollOffsetPx.coerceIn(0, (totalTabsWidthPx - totalScrollableWidthPx).coerceAtLeast(0))
    }

    fun scrollToSelectedTab(
        density: Density,
        containerWidthPx: Int,
        tabPositions: List<TabPosition>,
        selectedTabIndex: Int,
    ) {
        if (lastSelectedIndex == null || lastSelectedIndex != selectedTabIndex) {
            lastSelectedIndex = selectedTabIndex
            // An out-of-range index or an empty list yields null here, so last() in
            // calculateScrollOffset is never reached with no tabs.
            tabPositions.getOrNull(selectedTabIndex)?.let { tab ->
                val scrollOffset = calculateScrollOffset(
                    tab = tab,
                    density = density,
                    containerWidthPx = containerWidthPx,
                    tabPositions = tabPositions,
                )
                if (scrollState.value != scrollOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            value = scrollOffset,
                            animationSpec = indicatorAnimationSpec,
                        )
                    }
                }
            }
        }
    }
}

// The scroll that follows the selected tab moves with the indicator's animation.
private val indicatorAnimationSpec: AnimationSpec<Float> = tween(durationMillis = 250, easing = FastOutSlowInEasing)
