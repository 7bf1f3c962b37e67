/*
 * Builds a Compose outline of evenly spaced rectangles across the shape's width, each filling the
 * full height. The requested step is rounded to a whole number of steps that exactly span the
 * width.
 */
package shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

data class DottedShape(
    private val step: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()

        with(density) {
            val stepPx = step.toPx()
            // For example, width 100px and step 30px give 3.33, which rounds to 3 steps of
            // 33.33px, so each dot is 16.67px wide. When the width is under half a step, the count
            // is 0 and the path stays empty.
            val stepsCount = (size.width / stepPx).roundToInt()
            val actualStep = size.width / stepsCount
            // Each dot covers the first half of its step and the full height
            val dotSize = Size(actualStep / 2, size.height)

            for (x in 0 until stepsCount) {
                path.addRect(Rect(Offset(x * actualStep, 0f), dotSize))
            }

            path.close()
        }

        return Outline.Generic(path)
    }
}
