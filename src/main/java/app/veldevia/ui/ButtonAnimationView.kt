/*
 * Draws a row of dots in which a single full-color dot steps along the row and wraps back to the
 * start. ButtonAnimationView keeps one remembered color state per dot, and a LaunchedEffect moves
 * the full color to the next dot every 200 ms. DotView eases each dot's color and scale toward the
 * target over 400 ms, so a dot is still fading when the highlight moves on.
 */
package app.veldevia.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import app.theme.ApeTheme as AppTheme

@Composable
fun ButtonAnimationView(
    animateColor: Color,
    dotCount: Int = 3,
) {
    val basePaleColor = animateColor.copy(alpha = 0.4f)
    // A new list is built on every recomposition, but the effect keeps the list from the first
    // one; its entries come from remember, so they are the same states the dots still read.
    val dots = mutableListOf<MutableState<Color>>() // store mutable colors

    Row {
        repeat(dotCount) { index ->
            val dotColor = remember { mutableStateOf(basePaleColor) }
            dots.add(dotColor)
            DotView(
                color = dotColor.value,
                animateColor = animateColor
            )
            // The spacer is added only between dots, so dotCount dots get dotCount minus one gaps.
            if (index != dotCount - 1) Spacer(Modifier.width(AppTheme.dimens.spaceSmall))
        }
    }

    LaunchedEffect(Unit) {
        while (true) {
            delay(200) // controls cycle speed
            // the highlighted dot, or the first one while none is highlighted yet
            val first = dots.firstOrNull { it.value == animateColor } ?: dots.first()
            val index = dots.indexOf(first)
            // With 3 dots and dot 2 highlighted, nextIndex is (2 + 1) % 3 = 0, which wraps the
            // highlight back to the first dot.
            val nextIndex = (index + 1) % dotCount

            // move color to next dot
            dots[nextIndex].value = animateColor
            dots[index].value = basePaleColor
        }
    }
}

@Composable
private fun DotView(
    color: Color,
    animateColor: Color
) {
    // The highlighted dot grows to 1.2 times its size, and the others ease back to 1.
    val scale by animateFloatAsState(
        targetValue = if (color == animateColor) 1.2f else 1f,
        animationSpec = tween(durationMillis = 400)
    )

    val animatedColor by animateColorAsState(
        targetValue = color,
        animationSpec = tween(durationMillis = 400)
    )

    Box(
        modifier = Modifier
            .size(AppTheme.dimens.spaceSmall)
            .scale(scale)
            .clip(CircleShape)
            .background(animatedColor)
    )

}
