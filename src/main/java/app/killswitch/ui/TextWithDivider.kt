/*
 * Draws the given content followed by a dashed horizontal line that fills the rest of the row. The
 * row takes its children's minimum intrinsic height. This lets the line's box match the content's
 * height and centre the 1 dp canvas vertically beside it.
 */
package app.killswitch.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

@Composable
fun TextWithDivider(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Dashes are 10 px long with 10 px gaps and start with no phase offset.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
    ) {
        content()
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            val color = ApeTheme.colors.divider
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // The line sits at y 0 of the 1 dp canvas, and a stroke width of 0 draws a
                // one-pixel hairline.
                drawLine(
                    color = color,
                    start = Offset(x = 0f, y = 0f),
                    end = Offset(x = size.width, y = 0f),
                    strokeWidth = 0f,
                    pathEffect = pathEffect
                )
            }
        }
    }
}
