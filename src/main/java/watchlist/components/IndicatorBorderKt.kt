package watchlist.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

fun Modifier.addIndicatorBorder(indicatorBorder: BorderStroke): Modifier {
    val strokeWidth = indicatorBorder.width

    return this.drawWithContent {
        // draw the content first
        drawContent()

        // A hairline width draws no bottom line, leaving only the content.
        if (strokeWidth == Dp.Hairline) return@drawWithContent

        // Strokes are centred on their line, so offsetting by half the width keeps it inside the
        // bounds: 4px on 100px height draws at y=98.
        val borderSize = strokeWidth.toPx()
        // draw the line at the bottom
        val yOffset = size.height - borderSize / 2
        drawLine(
            brush = indicatorBorder.brush,
            start = Offset(0f, yOffset), // Start at left edge
            end = Offset(size.width, yOffset), // Extend to right edge
            strokeWidth = borderSize
        )
    }
}
