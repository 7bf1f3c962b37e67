/*
 * Adapts combineTransform to seven or eight differently typed flows. Each input is cast to
 * Flow<Any?>, and the combined array is cast back by position, so args[i] must match the i-th
 * flow's type. Nothing is emitted until every input has emitted once. accumulateFlow turns a
 * single flow into previous/current pairs.
 */
package app.delivery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

// ─── Flow combinators ────────────────────────────────────────────────────────

/**
 * 7 inputs → 1 transform. Combines the latest value of each flow.
 */
fun <T1, T2, T3, T4, T5, T6, T7, R> combineLatest7(
    flow: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>,
    flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>,
    transform: suspend (T1?, T2?, T3?, T4?, T5?, T6?, T7?) -> R
): Flow<R> = combineTransform<Any?, R>(
    flow as Flow<Any?>, flow2 as Flow<Any?>, flow3 as Flow<Any?>,
    flow4 as Flow<Any?>, flow5 as Flow<Any?>, flow6 as Flow<Any?>,
    flow7 as Flow<Any?>
) { args ->
    emit(transform(args[0] as T1?, args[1] as T2?, args[2] as T3?, args[3] as T4?, args[4] as T5?, args[5] as T6?, args[6] as T7?))
}

/**
 * 8 inputs → 1 transform. Combines the latest value of each flow.
 */
fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combineLatest8(
    flow: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>,
    flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>,
    transform: suspend (T1?, T2?, T3?, T4?, T5?, T6?, T7?, T8?) -> R
): Flow<R> = combineTransform<Any?, R>(
    flow as Flow<Any?>, flow2 as Flow<Any?>, flow3 as Flow<Any?>,
    flow4 as Flow<Any?>, flow5 as Flow<Any?>, flow6 as Flow<Any?>,
    flow7 as Flow<Any?>, flow8 as Flow<Any?>
) { args ->
    emit(transform(args[0] as T1?, args[1] as T2?, args[2] as T3?, args[3] as T4?, args[4] as T5?, args[5] as T6?, args[6] as T7?, args[7] as T8?))
}

/**
 * Emits each distinct value of [flow] together with the value before it,
 * starting from [initialValue].
 */
fun <T> accumulateFlow(initialValue: T, flow: Flow<T>): Flow<ValueChange<T>> = flow {
    // Starts from initialValue, which distinctUntilChanged never sees. With initial 0 and source
    // 0,1,1,2, the output is (0,0), (0,1), (1,2).
    var lastVal = initialValue
    flow
        .distinctUntilChanged()
        .collect { itm ->
            emit(ValueChange(lastVal, itm))
            // Updated after emit, so the next pair's previous value is this one. Each collector
            // keeps its own copy.
            lastVal = itm
        }
}
