/*
 * Draws a filled ring with a stick running from the ring's center down to the canvas bottom. For
 * BOTTOM alignment the whole drawing is rotated 180 degrees about the canvas center, so the ring
 * sits at the bottom and the stick points up.
 */
package ui.lollipop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import ape.lollipop.LollipopAlignment

/**
 * Lollipop indicator: a ring on top of a vertical stick, turned upside down when [align] is BOTTOM.
 */
@Composable
fun ApeLollipop(
    modifier: Modifier = Modifier,
    color: Color = ApeTheme.colors.accent,
    strokeWidth: Dp = 1.dp,
    align: LollipopAlignment = LollipopAlignment.TOP,
) {
    // The background color fills the inner circle to hollow out the disc, and the border color
    // paints the stick.
    val economicsColor = ApeTheme.colors.background
    val gradientColor = ApeTheme.colors.border
    Canvas(
        modifier = modifier
            .then(
                Modifier
                    .padding(ApeTheme.dimensions.padding)
                    .width(HorizontalPadding)
                    .heightIn(min = VerticalPadding)
            )
    ) {
        val rotation: Float = when (align) {
            LollipopAlignment.TOP -> 0f
            LollipopAlignment.BOTTOM -> 180f
        }
        // The radius is half the canvas width, so the circle spans the full width and its center
        // lies one radius below the top edge.
        val radius = size.width / 2f
        val start = Offset(size.width / 2f, size.width / 2f)
        // The stick starts at the circle center.
        val bottom = Offset(size.width / 2f, size.width / 2f)
        val end = Offset(size.width / 2f, size.height)
        withTransform({
            rotate(
                degrees = rotation,
                pivot = center
            )
        }
        ) {
            // The stick is drawn first so the circles cover its upper end.
            drawLine(
                color = gradientColor,
                start = bottom,
                end = end,
                strokeWidth = strokeWidth.toPx()
            )
            drawCircle(
                color = color,
                radius = radius,
                center = start
            )
            // Inner circle leaves only a ring of strokeWidth visible.
            drawCircle(
                color = economicsColor,
                radius = radius - strokeWidth.toPx(),
                center = start
            )
        }
    }
}

/**
 * These set a fixed canvas width and minimum height inside the theme padding.
 */
private val HorizontalPadding = 10.dp
private val VerticalPadding = 25.dp
