/*
 * ShimmerAnimation builds an animated diagonal gradient and passes it to ShimmerItem, which paints
 * a rounded box sized by a ShimmerItemVM inside a Column that carries the VM's modifier. Reading
 * translateAnim.value during composition rebuilds the gradient on every animation frame, so the
 * caller supplies only the VM.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun ShimmerAnimation(
  itemVM: ShimmerItemVM
) {

  // Remembered so the same transition, with its running clock, survives the recompositions it
  // triggers.
  val infiniteTransition = rememberInfiniteTransition()
  val color = Color(0xE6E6E6)
  // copy replaces the alpha of color, so every stop shares its RGB and differs only in opacity.
  val highAlpha = 0.9f
  val lowAlpha = 0.2f

  // A single animated value drives both coordinates of the gradient end point
  val translateAnim = infiniteTransition.animateFloat(
    initialValue = 0f, targetValue = 1000f,
    animationSpec = infiniteRepeatable(
      animation = tween(
        durationMillis = 1200,
        easing = LinearEasing
      ),
      repeatMode = RepeatMode.Restart
    )
  )

  // The stops go bright, dim, bright, from a fixed start at (10, 10) to an end that slides along
  // the diagonal. With linear easing the end is at (500, 500) at 600 ms, and after 1200 ms it
  // snaps back to (0, 0).
  val gradient = Brush.linearGradient(
    colors = listOf((color).copy(alpha = highAlpha), color.copy(alpha = lowAlpha), (color).copy(alpha = highAlpha)),
    start = Offset(10f, 10f),
    end = Offset(
      translateAnim.value,
      translateAnim.value
    )
  )

  ShimmerItem(gradient, itemVM)
}

@Composable
fun ShimmerItem(brush: Brush, itemVM: ShimmerItemVM) {

  Column(
    modifier = itemVM.modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {


    // clip comes before background so the brush is painted only inside the rounded shape.
    Spacer(
      modifier = Modifier
        .width(itemVM.width)
        .height(itemVM.height)
        .clip(RoundedCornerShape(itemVM.cornerRadius))
        .background(brush)
    )
  }

}
