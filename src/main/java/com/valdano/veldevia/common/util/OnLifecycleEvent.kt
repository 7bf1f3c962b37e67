package com.valdano.veldevia.common.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/*
* Observes the lifecycle events of the current lifecycle owner
* from within a compose function.
* */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` lambda when a new one is provided
    val eventHandler = rememberUpdatedState(onEvent)

    // Safely update the lifecycle owner when a new one is provided
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner only, so a new owner disposes and re-registers. A new onEvent alone does
    // not, because the observer reads eventHandler.value at event time.
    DisposableEffect(lifecycleOwner.value) {
        // Captured per effect so onDispose removes the observer from the same lifecycle it was
        // added to.
        val lifecycle = lifecycleOwner.value.lifecycle
        // Create an observer that triggers our remembered callback
        // for the new event
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // Add the observer to the lifecycle
        lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
