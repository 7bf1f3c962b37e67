/*
 * Shows a loading indicator as a row of round dots in which one dot at a time has the full color
 * and grows, while the rest stay faded. AldaNorLoader keeps each dot's color in remembered state
 * and moves the highlight from a coroutine every 300 ms. dot animates each change toward the new
 * color and scale.
 */
package ape.atoms.loaders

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

/**
 * A loader with a row of dots (three by default) that light up one after another from left to right
 */
@Composable
fun AldaNorLoader(
    modifier: Modifier = Modifier,
    color: Color,
    indicatorSize: LoadingIndicatorSize,
    count: Int = 3,
) {
    // Dots that are not highlighted use the given color at 40% opacity.
    val inactiveColor = color.copy(alpha = 0.4f)
    // Collects each dot's color state during composition so the loop below can read and set the
    // dots by index.
    val dots = mutableListOf<MutableState<Color>>()
    Row(
        modifier = modifier
    ) {
        repeat(count) { index ->
            val colorState = remember { mutableStateOf(inactiveColor) }
            dots.add(colorState)
            dot(
                dotColor = colorState.value,
                color = color,
                size = indicatorSize
            )
            // Spacers go only between dots, so count dots get count - 1 spacers.
            if (index != count - 1) Spacer(Modifier.width(indicatorSize.spacing))
        }
    }
    // Because the key is Unit, the loop starts once when the loader enters composition and runs
    // until it leaves.
    LaunchedEffect(Unit) {
        delay(300)
        while (true) {
            // At first no dot has the full color, so the last dot counts as selected. With count 3
            // that gives index 2 and next (2 + 1) % 3 = 0, so the first dot lights first.
            val selectedDot = dots.firstOrNull { it.value == color } ?: dots.last()
            val selectedIndex = dots.indexOf(selectedDot)
            val nextIndex = (selectedIndex + 1) % count
            dots[nextIndex].value = color
            dots[selectedIndex].value = inactiveColor
            delay(300)
        }
    }
}

@Composable
private fun dot(dotColor: Color, color: Color, size: LoadingIndicatorSize) {
    // An active dot scales up by size.ratio. Each animation lasts 600 ms, twice the 300 ms step,
    // so a dot is still changing when the next one starts.
    val scale by animateFloatAsState(
        targetValue = if (dotColor == color) size.ratio else 1f,
        animationSpec = tween(durationMillis = 600)
    )
    // dynamicWidth holds the animated color, not a width.
    val dynamicWidth by animateColorAsState(
        targetValue = dotColor,
        animationSpec = tween(durationMillis = 600)
    )
    // The size stays at the inactive size; the scale and color are animated.
    val boxWidth = size.inactiveSize
    // The outer box always reserves the active size so the row does not shift while dots change
    Box(
        modifier = Modifier
            .size(size.activeSize)
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        // The scale is applied at draw time, so a growing dot does not change the layout size.
        Box(
            modifier = Modifier
                .size(boxWidth)
                .scale(scale)
                .clip(CircleShape)
                .background(dynamicWidth),
        )
    }
}
