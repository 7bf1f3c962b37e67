package app.lifecycle.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects values from this [Flow] and represents its latest value via [State] in a lifecycle aware manner.
 *
 * Every time there would be new value posted into the [Flow] the returned [State] will be updated causing recomposition
 * of every [State.value] usage whenever the [lifecycle] is at least in [minActiveState] state.
 *
 * This [Flow] is optimized to only collect data when the [lifecycle] is at least in [minActiveState] state.
 *
 * Collection restarts when this flow, [lifecycle], [minActiveState] or [context] change.
 *
 * @param lifecycle [Lifecycle] to observe.
 * @param minActiveState [Lifecycle.State] in which the upstream flow gets collected. [Lifecycle.State.STARTED] by
 * default.
 * @param context [CoroutineContext] to use for collecting. [EmptyCoroutineContext] by default.
 */
@Composable
internal fun <T> Flow<T>.collectAsStateWithLifecycle(
    initialValue: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = produceState(initialValue, this, lifecycle, minActiveState, context) {
    // Keep the outer receiver here, because inside the nested lambdas `this` refers to a different
    // scope.
    val state = this
    // repeatOnLifecycle restarts this block each time the lifecycle reaches minActiveState and
    // cancels it when it drops below. The flow is then collected again from the start, and state
    // keeps the last value in between.
    lifecycle.repeatOnLifecycle(minActiveState) {
        // With the default context, the flow is collected directly. Any other context is passed to
        // withContext around the collection.
        if (context == EmptyCoroutineContext) {
            this@collectAsStateWithLifecycle.collect(StateUpdater(state))
        } else {
            withContext(context) {
                this@collectAsStateWithLifecycle.collect(StateFlowUpdater(state))
            }
        }
    }
}

/**
 * Same as [collectAsStateWithLifecycle], observing the lifecycle of [lifecycleOwner].
 */
@Suppress("NOTHING_TO_INLINE")
@Composable
internal inline fun <T> Flow<T>.collectAsStateWithLifecycleFromOwner(
    initialValue: T,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext
) = collectAsStateWithLifecycle(initialValue, lifecycleOwner.lifecycle, minActiveState, context)

/**
 * Collects this state flow in a lifecycle aware manner, starting from its current value.
 */
@Suppress("NOTHING_TO_INLINE")
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal inline fun <T> StateFlow<T>.collectStateFlowWithLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext
) = collectAsStateWithLifecycle(value, lifecycleOwner.lifecycle, minActiveState, context)

/**
 * Writes every emitted value into state. Used on the default-context path.
 */
private class StateUpdater<T>(private val state: MutableState<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.value = value
    }
}

/**
 * Same write as StateUpdater. Used when collecting inside the given context.
 */
private class StateFlowUpdater<T>(private val state: MutableState<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.value = value
    }
}
