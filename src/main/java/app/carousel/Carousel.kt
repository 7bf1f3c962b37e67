/*
 * Draws a scroll indicator for a lazy list. LazyRowIndicator hands the list state and size to
 * Carousel, which estimates the content length and current scroll position in pixels, and
 * CarouselImpl turns those into a thumb drawn over a full-length track on a Canvas. The thumb's
 * length is the visible fraction of the content, clamped between minScale and maxScale of the
 * canvas's longer side. Its start moves across the remaining free length in proportion to scroll
 * progress.
 */
package app.carousel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ApeTheme

@Composable
fun LazyRowIndicator(
    state: LazyListState,
    modifier: Modifier = Modifier,
    width: Dp = ApeTheme.spacing.indicatorSegment * 2 + ApeTheme.spacing.indicatorBase,
    height: Dp = ApeTheme.spacing.indicatorHeight
) {
    Carousel(
        state = state,
        modifier = modifier,
        width = width,
        height = height
    )
}

@Composable
private fun Carousel(
    state: LazyListState,
    modifier: Modifier = Modifier,
    minScale: Float = 0.2f,
    maxScale: Float = 0.8f,
    width: Dp,
    height: Dp
) {
    val layoutInfo by remember { derivedStateOf { state.layoutInfo } }

    // Every item is assumed to be as wide as the first visible one.
    val firstVisibleItemWidth = state.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
    // Estimated content length in pixels, for example 10 items of 300px give 3000; it is 0 when no
    // item is visible.
    val totalViewportSize = layoutInfo.totalItemsCount * firstVisibleItemWidth
    val firstVisibleItemIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset by remember { derivedStateOf { state.firstVisibleItemScrollOffset } }

    val totalItemVisibleOffset = firstVisibleItemIndex * firstVisibleItemWidth
    // Absolute scroll position, for example index 2 with a 50px offset gives 2 * 300 + 50 = 650.
    val atItemOffset = firstVisibleItemScrollOffset + totalItemVisibleOffset
    // Distance the list can scroll, for example 3000 - 1080 = 1920; it is zero or negative when
    // everything fits.
    val totalScrollRange = totalViewportSize - layoutInfo.viewportEndOffset

    CarouselImpl(
        offset = atItemOffset,
        totalScrollRange = totalScrollRange,
        totalViewportSize = totalViewportSize,
        modifier = modifier,
        minScale = minScale,
        maxScale = maxScale,
        width = width,
        height = height,
    )
}

@Composable
private fun CarouselImpl(
    offset: Int,
    totalScrollRange: Int,
    totalViewportSize: Int,
    modifier: Modifier,
    minScale: Float,
    maxScale: Float,
    indicatorColor: Color = ApeTheme.colors.indicatorActive,
    trackColor: Color = ApeTheme.colors.indicatorTrack,
    width: Dp,
    height: Dp,
) {
    // These checks require 0 < minScale <= maxScale < 1; breaking them throws
    // IllegalArgumentException during composition.
    require(0f < minScale) { "min should be > 0f." }
    require(minScale <= maxScale) { "min should be < max." }
    require(maxScale < 1f) { "max should be less than 1f." }

    // Returning here skips the divisions by totalViewportSize and totalScrollRange below, so no
    // indicator is drawn when the sizes are unknown or nothing can scroll.
    if (totalViewportSize <= 0 || totalScrollRange <= 0) return

    // The draw lambda is remembered against every value it reads, so it is rebuilt only when one
    // of them changes.
    Canvas(
        modifier = modifier.size(width, height),
        onDraw = remember<DrawScope.() -> Unit>(
            totalViewportSize,
            totalScrollRange,
            minScale,
            maxScale,
            offset,
            trackColor,
            indicatorColor
        ) {
            {
                val isLtr = layoutDirection == LayoutDirection.Ltr
                val drawWidth = size.width
                val drawHeight = size.height
                // The line runs along the longer side of the canvas.
                val vertical = drawHeight > drawWidth
                val extent = if (vertical) drawHeight else drawWidth
                val cross = if (vertical) drawWidth else drawHeight

                // Visible fraction of the content, for example (3000 - 1920) / 3000 = 0.36.
                val viewportBoxWidth = (totalViewportSize - totalScrollRange).toFloat() / totalViewportSize
                // With the default bounds and a 100px extent, 0.36 stays within 0.2..0.8 and gives
                // a 36px thumb.
                val indicatorLength = viewportBoxWidth.coerceIn(minScale, maxScale) * extent
                val freeLength = extent - indicatorLength
                // Scroll progress times free length, for example 650 / 1920 * 64 ≈ 21.7px.
                var indicatorStart = offset.toFloat() / totalScrollRange * freeLength
                val lineCenter = cross / 2
                // In RTL the indicator moves from the end towards the start.
                if (!isLtr) indicatorStart = freeLength - indicatorStart
                val indicatorEnd = indicatorStart + indicatorLength

                // The track is drawn first so that the thumb paints over it. The stroke width
                // equals the cross size, so the line fills the canvas thickness.
                drawCarouselLine(
                    vertical = vertical,
                    lineCenter = lineCenter,
                    lineWidth = cross,
                    brush = SolidColor(trackColor),
                    from = 0f,
                    to = extent,
                )
                drawCarouselLine(
                    vertical = vertical,
                    lineCenter = lineCenter,
                    lineWidth = cross,
                    brush = SolidColor(indicatorColor),
                    from = indicatorStart,
                    to = indicatorEnd,
                )
            }
        }
    )
}

/**
 * Maps the one-dimensional from/to range onto the x or y axis and centres it on the cross axis.
 * Round caps extend each end by half the stroke width.
 */
private fun DrawScope.drawCarouselLine(
    vertical: Boolean,
    lineCenter: Float,
    lineWidth: Float,
    brush: Brush,
    from: Float,
    to: Float,
) = drawLine(
    brush = brush,
    start = if (vertical) Offset(lineCenter, from) else Offset(from, lineCenter),
    end = if (vertical) Offset(lineCenter, to) else Offset(to, lineCenter),
    strokeWidth = lineWidth,
    cap = StrokeCap.Round
)
