/*
 * Modifier extensions that paint a sliding two-tone shimmer behind content, with the rounded
 * variant funnelling into shimmerBackground. composed gives each modified element its own
 * remembered transition and its own read of the theme color.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/** The shimmer fill with rounded corners, 4 dp unless [cornerRadius] says otherwise. */
fun Modifier.roundedShimmerBackground(cornerRadius: Dp = 4.dp) = rectangularShimmerBackground(cornerRadius)

fun Modifier.rectangularShimmerBackground(radius: Dp) =
  shimmerBackground(RoundedCornerShape(radius))

fun Modifier.shimmerBackground(
  shape: Shape = RectangleShape
) = composed {

  // The value runs linearly from 0 to 400 px every 1500 ms, then restarts at 0.
  val transition = rememberInfiniteTransition()
  val translateAnim = transition.animateFloat(
    initialValue = 0f,
    targetValue = 400f,
    animationSpec = infiniteRepeatable(
      tween(1500, easing = LinearEasing),
      RepeatMode.Restart
    )
  )

  val color = ApeTheme.colors.shimmerColor()
  val highAlpha = 0.9f
  val lowAlpha = 0.4f

  val shimmerColors = listOf(
    (color).copy(alpha = highAlpha),
    (color).copy(alpha = lowAlpha)
  )

  // Start and end share a y value, so the band is horizontal and 360 px wide. At 750 ms it spans x
  // 200 to 560, and Clamp keeps pixels left of it bright and pixels right of it dim.
  val brush = Brush.linearGradient(
    colors = shimmerColors,
    start = Offset(translateAnim.value, translateAnim.value),
    end = Offset(
      translateAnim.value + 360,
      translateAnim.value
    ),
    tileMode = TileMode.Clamp
  )
  // Chains the gradient background, clipped to shape, onto the modifier that the composed factory
  // returns.
  then(background(brush, shape))
}
