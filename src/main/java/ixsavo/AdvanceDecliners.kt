/*
 * Draws a rounded horizontal bar split into three coloured sections whose widths follow the shares
 * of advance, neutral and decline in their sum. The Canvas first takes the caller's modifier, then
 * a minimum size, the themed background and a clip to the same rounded shape, so the sections
 * cannot paint outside the outline. Inside, it builds three closed paths from left to right, each
 * one starting where the previous one ended plus a gap. It fills them with the theme's advance,
 * neutral and decline colours.
 */
package ixsavo

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/**
 * Minimum width of the bar.
 */
private val chartWidth = 70.dp
/**
 * Used only as the minimum height of the bar.
 */
private val chartPadding = 4.dp
/**
 * Used by both the background and the clip, so the coloured sections get the same rounded ends as
 * the background.
 */
private val cornerRadius = 40.dp

@Suppress("LongParameterList", "LongMethod")
@Composable
fun DrawAdvanceDecliners(
    modifier: Modifier = Modifier,
    gap: Dp = 1.dp,
    advance: Float,
    neutral: Float,
    decline: Float,
) {
    val advanceColor = ApeTheme.colors.advance
    val declineColor = ApeTheme.colors.decline
    val neutralColor = ApeTheme.colors.neutral
    // If all three values are 0, total is 0 and only the chart background is drawn.
    val total = advance + neutral + decline
    Canvas(
        modifier = modifier.then(
            Modifier
                .widthIn(min = chartWidth)
                .heightIn(min = chartPadding)
                .width(IntrinsicSize.Min)
                .height(IntrinsicSize.Min)
                .background(
                    color = ApeTheme.colors.chartBackground,
                    shape = RoundedCornerShape(cornerRadius)
                )
                .clip(RoundedCornerShape(cornerRadius))
        )
    ) {
        val width = this.size.width
        val height = this.size.height
        // Horizontal offset in pixels, half the bar height, so each slanted edge spans one height
        // across. For example, a height of 20px gives 10px, and the edge runs from split-10 at the
        // top to split+10 at the bottom.
        val cutAngle = height / 2
        // Checked before the divisions below, which would otherwise divide by zero.
        if (total == 0f) return@Canvas
        // Right edge of advance and, via draw2Size, of neutral. For example, advance 2, neutral 1,
        // decline 1 and width 200 give total 4, draw1Size 100 and draw2Size 150, so decline fills
        // 150..200.
        val draw1Size = (advance / total) * width
        val draw2Size = (neutral / total) * width + draw1Size

        // Each boundary between sections is slanted: it starts cutAngle before the split at the top
        // and ends cutAngle after it at the bottom.
        val advancePath = Path().apply {
            moveTo(x = 0f, y = 0f)
            val advanceEndTop = draw1Size - cutAngle
            lineTo(x = advanceEndTop, y = 0f)
            val advanceEndBottom = draw1Size + cutAngle
            lineTo(x = advanceEndBottom, y = height)
            lineTo(x = 0f, y = height)
            lineTo(x = 0f, y = 0f)
        }
        // Recomputed here because the values inside the advance path's apply block are local to
        // that lambda, and the other paths need them.
        val advanceEndTop = draw1Size - cutAngle
        val advanceEndBottom = draw1Size + cutAngle
        val declineStartTop = draw2Size - cutAngle
        val declineStartBottom = draw2Size + cutAngle
        val neutralPath = Path().apply {
            // Adding gap shifts this section's left edge right, leaving a strip of background
            // between advance and neutral. The decline path does the same for its left edge.
            moveTo(x = gap.toPx() + advanceEndTop, y = 0f)
            lineTo(x = declineStartTop, y = 0f)
            lineTo(x = declineStartBottom, y = height)
            lineTo(x = advanceEndBottom + gap.toPx(), y = height)
            lineTo(x = advanceEndTop + gap.toPx(), y = 0f)
        }
        val declinePath = Path().apply {
            moveTo(x = gap.toPx() + declineStartTop, y = 0f)
            lineTo(x = width, y = 0f)
            lineTo(x = width, y = height)
            lineTo(x = declineStartBottom + gap.toPx(), y = height)
            lineTo(x = declineStartTop + gap.toPx(), y = 0f)
        }
        // The paths are filled in order: advance, then neutral, then decline.
        drawPath(advancePath, advanceColor)
        drawPath(neutralPath, neutralColor)
        drawPath(declinePath, declineColor)
    }
}
