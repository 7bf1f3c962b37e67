/*
 * Keeps a SwipeableState and an outside value in step in both directions. When the caller's value
 * changes, the state animates to it. When a swipe settles on a different value, the caller is told
 * through onValueChange.
 */
package ape.switches

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun <T : Any> rememberSwipeableStateFor(
    value: T,
    onValueChange: (T) -> Unit,
    animationSpec: AnimationSpec<Float> = SwitchAnimationSpec
): SwipeableState<T> {
    val swipeableState = remember {
        SwipeableState(
            initialValue = value,
            animationSpec = animationSpec,
            confirmStateChange = { true }
        )
    }

    val forceAnimationCheck = remember { mutableStateOf(false) }

    // Toggling forceAnimationCheck restarts this effect; if the caller does not adopt the swiped
    // value, value still differs and the state animates back to it.
    LaunchedEffect(value, forceAnimationCheck.value) {
        if (value != swipeableState.currentValue) {
            swipeableState.animateTo(value)
        }
    }
    // Keyed on currentValue, so this runs each time a swipe or animation settles on a new value.
    DisposableEffect(swipeableState.currentValue) {
        if (value != swipeableState.currentValue) {
            onValueChange(swipeableState.currentValue)
            forceAnimationCheck.value = !forceAnimationCheck.value
        }

        onDispose { }
    }
    return swipeableState
}
