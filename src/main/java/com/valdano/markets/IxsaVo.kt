/*
 * Draws the bar on a Canvas whose three segments are filled polygons placed by each value's share
 * of the sum. The container is at least 70 by 4 dp and sizes to its intrinsic minimum. It is
 * painted and clipped with the same rounded shape, so the outer segment ends follow the curve. The
 * draw lambda is remembered against the inputs and colours, so one instance is reused until any of
 * them changes.
 */
package com.valdano.markets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/*
 * Draws a rounded bar split into three slanted segments; each segment's width
 * follows its value's share of the total, with `gap` between neighbours.
 */
@Composable
fun AdvanceDecliners(
    modifier: Modifier = Modifier,
    gap: Dp = 1.dp,
    advance: Float,
    decline: Float,
    unchanged: Float,
) {
    val colorScheme = ApeTheme.colors
    val advanceColor = colorScheme.advanceColor()
    val unchangedColor = colorScheme.unchangedColor()
    val declineColor = colorScheme.declineColor()
    // Every share is taken against this sum; if all three values are zero, each division below
    // yields NaN.
    val totalSum = advance + decline + unchanged

    val containerModifier = modifier
        .widthIn(min = 70.dp)
        .heightIn(min = 4.dp)
        .width(IntrinsicSize.Min)
        .height(IntrinsicSize.Min)
        .background(color = colorScheme.backgroundColor(), shape = RoundedCornerShape(40.dp))
        .clip(RoundedCornerShape(40.dp))


    // decline is not a key on its own because it affects drawing only through totalSum: the
    // decline segment simply runs from the unchanged boundary to the right edge.
    val drawFunc: DrawScope.() -> Unit = remember(
        advance, totalSum, unchanged, gap,
        advanceColor, declineColor, unchangedColor
    ) {
        {
            val canvasWidth = size.width
            val canvasHeight = size.height
            val halfHeight = canvasHeight / 2
            // Boundary positions, e.g. width 100 with advance 2, unchanged 1 and decline 1 gives a
            // total of 4, advanceEndX 50 and unChangedEndX 75.
            val advanceEndX = (advance / totalSum) * canvasWidth
            val unChangedEndX = (unchanged / totalSum) * canvasWidth + advanceEndX
            val gapValue = gap.toPx()

            val advancePath = Path().apply {
                moveTo(0f, 0f)
                // Each boundary is slanted by moving its top point left and its bottom point right
                // by half the height, so the edge leans at 45 degrees and crosses the computed
                // boundary at mid-height; with height 4 the advance edge runs from x 48 at the top
                // to 52 at the bottom.
                lineTo(advanceEndX - halfHeight, 0f)
                lineTo(advanceEndX + halfHeight, canvasHeight)
                lineTo(0f, canvasHeight)
                lineTo(0f, 0f)
            }
            val unchangedPath = Path().apply {
                // The next segment starts gapValue to the right of the previous slanted edge at
                // both top and bottom, leaving a parallel strip of background that wide.
                moveTo(advanceEndX - halfHeight + gapValue, 0f)
                lineTo(unChangedEndX - halfHeight, 0f)
                lineTo(unChangedEndX + halfHeight, canvasHeight)
                lineTo(advanceEndX + halfHeight + gapValue, canvasHeight)
                lineTo(advanceEndX - halfHeight + gapValue, 0f)
            }
            val declinePath = Path().apply {
                moveTo(unChangedEndX - halfHeight + gapValue, 0f)
                lineTo(canvasWidth, 0f)
                lineTo(canvasWidth, canvasHeight)
                lineTo(unChangedEndX + halfHeight + gapValue, canvasHeight)
                lineTo(unChangedEndX - halfHeight + gapValue, 0f)
            }

            drawPath(path = advancePath, color = advanceColor)
            drawPath(path = declinePath, color = declineColor)
            drawPath(path = unchangedPath, color = unchangedColor)
        }
    }

    Canvas(
        modifier = containerModifier,
        onDraw = drawFunc
    )
}
