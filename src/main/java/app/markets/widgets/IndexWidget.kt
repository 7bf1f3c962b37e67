/*
 * Shows a list of market items as a bordered vertical ticker. Collapsed, it shows one row and
 * advances to the next item every three seconds. Expanded, it grows to show every row at once and
 * stops both the auto-scroll and user swiping. IndexWidget owns the pager, the shared expanded
 * flag and the toggle lambda, and passes each row the flag, the toggle and whether it gets the
 * collapse icon. ScripItemRow formats the item's values and lays out fixed-weight columns so that
 * all rows line up.
 */
package app.markets.widgets

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ape.text.ApeText
import app.layout2.ScripItemInfo
import app.theme.ApeTheme
import androidx.compose.foundation.border as withBorder
import com.valdano.veldevia.common.util.textColor as scripTextColor
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import killswitch.formatFloatWithDefaults

@Composable
fun IndexWidget(modifier: Modifier, scripList: ImmutableList<ScripItemInfo>) {
    // An empty list draws nothing at all, which also keeps the modulo by pageCount below from
    // dividing by zero.
    if (scripList.isNotEmpty()) {
        // The page count is effectively unbounded so the ticker can keep scrolling forward, and
        // every page index maps back into the list by modulo; with 3 items, page 7 shows
        // scripList[7 % 3] = scripList[1].
        val pagerState = rememberPagerState(initialPage = 0, pageCount = { Int.MAX_VALUE })
        val isExpanded = remember { mutableStateOf(false) }
        val pageCount = scripList.size

        // Auto scroll logic
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it starts once and runs until it leaves composition.
            // At that point isActive turns false or delay throws, which ends the loop.
            while (isActive) {
                delay(3000)
                // While expanded the ticker stays still, and each tick is skipped rather than
                // queued.
                if (!isExpanded.value) {
                    try {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } catch (e: CancellationException) {
                        // A user drag interrupts the animation; keep the loop running.
                    }
                }
            }
        }

        // The height animates between one row and one row per item; with 4 items, expanding grows
        // the pager from itemHeight to 4 × itemHeight.
        val height by animateDpAsState(
            if (isExpanded.value) ApeTheme.spacing.itemHeight * scripList.size else ApeTheme.spacing.itemHeight
        )

        // The pager's own paging stays in place while expanded, because user scrolling is turned
        // off and auto-scroll is paused, so the expanded list is drawn inside the current page.
        VerticalPager(
            modifier = modifier
                .then(
                    Modifier
                        .fillMaxWidth()
                        .height(height)
                        .withBorder(
                            BorderStroke(
                                ApeTheme.spacing.borderWidth,
                                ApeTheme.colors.borderColor
                            )
                        )
                ),
            state = pagerState,
            userScrollEnabled = !isExpanded.value
        ) { page ->
            Column {
                // Toggle handler to expand/collapse
                val onToggle: () -> Unit = {
                    isExpanded.value = !isExpanded.value
                }
                // Expanded pages list every other item first, in list order, so the top row
                // carries the collapse icon.
                if (isExpanded.value) {
                    // Items are removed by equality, so any entry equal to the current page's item
                    // is left out of this part of the list.
                    scripList.filter { it != scripList[page % pageCount] }
                        .forEachIndexed { index, scripInfo ->
                            // Pass each ScripItemInfo to ScripItemRow with necessary arguments
                            ScripItemRow(
                                item = scripInfo,
                                isExpanded = isExpanded.value,
                                isFirst = index == 0,  // Only first item will have the collapse icon
                                onToggle = onToggle
                            )
                        }
                    // The current page's item is drawn last, so it sits at the bottom of the
                    // expanded list; it carries the collapse icon when no other row is left.
                    ScripItemRow(
                        item = scripList[page % pageCount],
                        isExpanded = isExpanded.value,
                        isFirst = scripList.all { it == scripList[page % pageCount] },
                        onToggle = onToggle
                    )
                } else {
                    // Collapsed pages draw only their own item, and that row always shows the
                    // expand icon because isFirst is ignored when not expanded.
                    ScripItemRow(
                        item = scripList[page % pageCount],
                        isExpanded = isExpanded.value,
                        isFirst = false,
                        onToggle = onToggle
                    )
                }
            }
        }
    }
}

/**
 * Draws one row of fixed height: the name, three formatted values and a trailing slot that holds
 * the toggle icon or an empty spacer of the same weight.
 */
@Composable
private fun ScripItemRow(
    item: ScripItemInfo,
    isExpanded: Boolean,
    isFirst: Boolean,
    onToggle: () -> Unit
) {
    // Each remember is keyed on the item field it reads, so a formatted string is rebuilt only
    // when that field changes, even if the row recomposes for other reasons.
    val trendType by remember(item.policy) { derivedStateOf { item.policy } }
    // Last traded price
    val ltp by remember(item.width) { derivedStateOf { item.width.formatFloatWithDefaults() } }
    // Change
    val change by remember(item.height) { derivedStateOf { item.height.formatFloatWithDefaults(true) } }
    // Percentage change
    val percentageChange by remember(item.scale) {
        // This is the same formatter as for change, called with an added second true argument.
        derivedStateOf { item.scale.formatFloatWithDefaults(true, true) }
    }

    // The column weights are 3, 3, 3, 3 and 1 in every row, so the columns line up across rows
    // whether a row ends in an icon or a spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ApeTheme.spacing.itemHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name is start-aligned, cut to one line with an ellipsis, and is the only column with
        // start padding.
        ApeText(
            text = item.scripName,
            modifier = Modifier
                .weight(3F)
                .padding(start = ApeTheme.spacing.startPadding),
            style = ApeTheme.typography.titleStyle
                .copy(color = ApeTheme.colors.textColor, textAlign = TextAlign.Start),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // All three numeric columns are end-aligned and coloured from the item's policy, so they
        // share one colour.
        ApeText(
            text = ltp,
            modifier = Modifier
                .weight(3F),
            style = ApeTheme.typography.bodyStyle
                .copy(color = trendType.scripTextColor(), textAlign = TextAlign.End),
            maxLines = 1,
        )
        ApeText(
            text = change,
            modifier = Modifier
                .weight(3F),
            style = ApeTheme.typography.bodyStyle
                .copy(color = trendType.scripTextColor(), textAlign = TextAlign.End),
            maxLines = 1,
        )
        ApeText(
            text = percentageChange,
            modifier = Modifier
                .weight(3F),
            style = ApeTheme.typography.bodyStyle
                .copy(color = trendType.scripTextColor(), textAlign = TextAlign.End),
            maxLines = 1,
        )
        // The same right-arrow icon is rotated -90 degrees to point up when collapsed and 90
        // degrees to point down when expanded.
        if (!isExpanded) {
            IconButton(
                onClick = onToggle,
                modifier = Modifier
                    .weight(1F)
                    .rotate(-90f),
            ) {
                Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
            }
        } else {
            // If expanded, show the toggle button only on the first item
            if (isFirst) {
                IconButton(
                    onClick = onToggle,
                    modifier = Modifier
                        .weight(1F)
                        .rotate(90f),
                ) {
                    Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
                }
            } else {
                // Rows without an icon still take the weight-1 slot, so their values stay aligned
                // with the row that has the icon.
                Spacer(
                    modifier = Modifier
                        .weight(1F)
                )
            }
        }
    }
}
