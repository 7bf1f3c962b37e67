/*
 * Draws a button's content as either its uppercased text or a row of loading dots, and shows the
 * dots only when the button is both loading and enabled. drawButton layers the two views and swaps
 * their alpha. drawAnimationView holds one color state per dot, and a coroutine moves the
 * highlight one dot along every 200 ms. drawDot eases each dot's color and size toward its state
 * over 400 ms.
 */
package ape.atoms.buttons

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import ape.text.ApeText
import app.theme.ApeTheme
import kotlinx.coroutines.delay

@Composable
fun drawButton(
    text: String,
    textStyle: TextStyle,
    isLoading: Boolean,
    isEnabled: Boolean,
    color: Color,
    modifier: Modifier = Modifier
) {
    // construct, display the button
    // if it's loading and enabled, display an animation, else the text of the button
    val animationView = isLoading && isEnabled
    // Both children stay composed and only their alpha flips, so the Box keeps the size of the
    // larger one and the button does not resize when loading starts or stops.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        drawAnimationView(
            modifier = Modifier.alpha(if (animationView) 1f else 0f),
            color = color,
            animating = animationView
        )
        ApeText(
            text.uppercase(),
            Modifier.alpha(if (animationView) 0f else 1f),
            textStyle
        )
    }
}

@Composable
private fun drawAnimationView(
    modifier: Modifier = Modifier,
    color: Color,
    animating: Boolean,
    dots: Int = 3,
    dotSize: Dp = ApeTheme.spacing.dotSpacing()
) {
    // Idle dots use the button color at 40% alpha, and a dot counts as highlighted only while its
    // state equals the full color.
    val normalColor = color.copy(0.4f)
    val stateMutableDots = List(dots) { remember { mutableStateOf(normalColor) } }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (0 until dots).forEach { i ->
            drawDot(stateMutableDots[i].value, color, dotSize)
            if (i != dots - 1) {
                Spacer(Modifier.width(ApeTheme.spacing.dotSpacing()))
            }
        }
    }
    // Runs while the dots show; hidden (alpha 0, kept for the size) they stay still, and the loop
    // is cancelled when loading ends or the view leaves composition.
    LaunchedEffect(animating) {
        if (!animating) return@LaunchedEffect
        delay(200)
        while (true) {
            // No dot is lit on the first pass, so the last one is taken and the highlight wraps to
            // index 0; with 3 dots it then runs 0, 1, 2, 0.
            val currentColorDot = stateMutableDots.firstOrNull { it.value == color }
                ?: stateMutableDots.last()
            val currentIndex = stateMutableDots.indexOf(currentColorDot)
            val nextIndex = (currentIndex + 1) % dots
            stateMutableDots[nextIndex].value = color
            stateMutableDots[currentIndex].value = normalColor
            delay(200)
        }
    }
}

@Composable
private fun drawDot(color: Color, targetColor: Color, size: Dp) {
    val scale by animateFloatAsState(
        targetValue = if (color == targetColor) 1.25f else 1f,
        animationSpec = tween(400)
    )
    // The 400 ms tweens last twice the 200 ms step, so one dot is still fading out while the next
    // fades in.
    val backgroundColor by animateColorAsState(
        color,
        animationSpec = tween(400)
    )
    // scale changes only drawing, not layout, so a highlighted dot grows by a quarter without
    // pushing its neighbors.
    Box(
        modifier = Modifier
            .size(size)
            .scale(scale)
            .clip(CircleShape)
            .background(backgroundColor)
    )
}
