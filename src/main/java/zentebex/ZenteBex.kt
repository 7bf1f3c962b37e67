/*
 * Shows a horizontal pager of list items that can scroll without end, with an optional row of dots
 * below it that marks the current item. ZenteBex maps each pager page back onto an item with a
 * modulo, and passes the item's index and the page's scroll fraction to DotsIndicator.
 * DotsIndicator draws one grey dot per item and stacks a single coloured dot on top of that row.
 * DotIndicator moves the coloured dot by the page position times the width of one dot plus its
 * gap, so it slides between dots as the user swipes.
 */
package zentebex

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.theme.ApeTheme

/**
 * With an empty list the page count is 0 and no page is built. Pages start at initialPage, so with
 * the default of 0 in infinite mode there are no pages to the left of the first item.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> ZenteBex(modifier: Modifier = Modifier,
                           list: List<T>,
                           contentPadding: PaddingValues = PaddingValues(horizontal = ApeTheme.dimens.padding),
                           pageSpacing: Dp = ApeTheme.dimens.spacing,
                           dotSpacing: Dp = ApeTheme.dimens.spacing,
                           pageSize: PageSize = PageSize.Fill,
                           initialPage: Int = 0,
                           infinite: Boolean = true,
                           showDots: Boolean = true,
                           activeColor: Color = Color.Cyan,
                           inactiveColor: Color = Color.DarkGray,
                           content: @Composable (Modifier, T) -> Unit) {
    // The list is captured again whenever a new list is passed, so itemsSize and the page count
    // follow the current list's size.
    val items by remember(list) { mutableStateOf(list) }
    val itemsSize = items.size
    val hasMultipleItems = itemsSize > 1

    //-- Pager state
    //Will use an infinite pages count if needed, or the regular itemsSize.
    val pagerState = rememberPagerState(initialPage = initialPage) {
        // The page count is Int.MAX_VALUE only when infinite mode is on and there are at least two
        // items. A single item gets a page count of 1, so it cannot scroll.
        if (infinite && hasMultipleItems) Int.MAX_VALUE
        else itemsSize
    }

    Column(modifier = modifier) {
        // With 3 items, page 7 shows item 7 % 3 = 1, so every third page repeats the same item.
        HorizontalPager(
            state = pagerState,
            contentPadding = contentPadding,
            pageSize = pageSize,
            pageSpacing = pageSpacing,
        ) { page ->
            content(Modifier, list[page % itemsSize]) //"page % itemsSize" maps the infinite pages onto the items
        }


        //-- Dots Indicator
        if (hasMultipleItems && showDots) {
            Spacer(modifier = Modifier.padding(vertical = dotSpacing))

            // The modulo folds the page number onto a dot index, so page 7 of 3 items lights dot
            // 1. The offset fraction is the swipe's distance from the current page, within -0.5 to
            // 0.5.
            DotsIndicator(
                currentPage = pagerState.currentPage % itemsSize,
                pageOffset = pagerState.currentPageOffsetFraction,
                pageCount = itemsSize,
                activeColor = activeColor,
                inactiveColor = inactiveColor
            )

            Spacer(modifier = Modifier.padding(vertical = dotSpacing))
        }
    }


}


@Composable
fun DotsIndicator(
    currentPage: Int,
    pageOffset: Float,
    pageCount: Int,
    activeColor: Color = Color.Cyan,
    inactiveColor: Color = Color.DarkGray,
    spacing: Dp = ApeTheme.dimens.spacing,
    dotSize: Dp = ApeTheme.dimens.spacing
) {

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),

        horizontalArrangement = Arrangement.Center
    ) {
        item {
            // CenterStart places the grey row and the coloured dot at the same left edge, so an
            // offset of 0 puts the coloured dot over the first dot.
            Box(contentAlignment = Alignment.CenterStart, propagateMinConstraints = false) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Because of spacedBy, the left edge of dot i sits at i × (dotSize + spacing).
                    repeat(pageCount) {
                        Box(
                            modifier = Modifier
                                .size(dotSize)
                                .background(
                                    color = inactiveColor,
                                    shape = CircleShape
                                )
                        )
                    }
                }

                DotIndicator(
                    currentPage = currentPage,
                    pageOffset = pageOffset,
                    pageCount = pageCount,
                    color = activeColor,
                    dotSize = dotSize,
                    spacing = spacing
                )
            }
        }

    }
}


// Active dot drawn over the inactive row, shifted by the pager position
@Composable
private fun DotIndicator(
    currentPage: Int,
    pageOffset: Float,
    pageCount: Int,
    color: Color,
    dotSize: Dp,
    spacing: Dp
) {
    // Both sizes are turned into whole pixels because the offset lambda returns an IntOffset in
    // pixels.
    val dotSizePx = with(LocalDensity.current) { dotSize.roundToPx() }
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }

    //-- Active dot transition position
    var pageOffSet by remember { mutableStateOf(0f) }

    Box(modifier = Modifier
        .offset {
            // With dot 1, a fraction of 0.3, an 8px dot and an 8px gap, the position is 1.3 and x
            // = 16 × 1.3 = 20.8, which becomes 20. The clamp to 0..pageCount-1 holds the dot on
            // the last item while the user swipes past it. The dot then jumps to 0 once the page
            // changes.
            pageOffSet = (currentPage + pageOffset)
                .coerceIn(0f, (pageCount - 1).coerceAtLeast(0).toFloat())
            // The offset comes before background and size, so the circle and its fill move
            // together.
            IntOffset(
                ((spacingPx + dotSizePx) * pageOffSet).toInt(),
                0
            )
        }
        .background(
            color = color,
            shape = CircleShape
        )
        .size(dotSize)
    )
}
