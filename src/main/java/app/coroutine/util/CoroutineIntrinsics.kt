/*
 * Starts a suspend block with a receiver directly on the calling thread, with no dispatch, and
 * sends its outcome on. startBlock gives the outcome to a completion continuation and wraps the
 * start in updateThreadContext and restoreThreadContext for that completion's context. The two
 * ResumableTask extensions use the task itself as the continuation and pass an immediate result
 * through tryResume. They return COROUTINE_SUSPENDED when the block suspends or tryResume answers
 * RETRY, and otherwise the unwrapped value or a thrown cause. They differ only in how a
 * ChildCancellationException owned by the task is handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.util

import concurrent.segments.ResumableTask
import concurrent.segments.restoreThreadContext
import concurrent.segments.updateThreadContext
import coroutines.internal.ChildCancellationException
import coroutines.internal.CompletedExceptionally
import coroutines.internal.ResumeOutcomes.RETRY
import coroutines.internal.ResumeOutcomes.unwrap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public fun <T> (suspend (T) -> Any?).startBlock(
    receiver: T,
    completion: Continuation<Any?>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The previous state is kept so that the finally block can put it back even when the block
        // throws.
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // A synchronous throw from the block goes to the completion instead of reaching the caller
        // of startBlock.
        actualCompletion.resumeWithException(e)
        return
    }
    // When the block suspends, the block itself resumes the completion later, so it is resumed
    // here only on an immediate result.
    if (result !== COROUTINE_SUSPENDED) actualCompletion.resume(result)
}

public fun <T> ResumableTask.runUndispatched(
    receiver: T,
    block: suspend (T) -> Any?
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throw lets it pass through tryResume the same way a normal result does.
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val tryResume = tryResume(result)
            when {
                tryResume === RETRY -> COROUTINE_SUSPENDED
                tryResume is CompletedExceptionally -> throw tryResume.cause
                else -> unwrap(tryResume)
            }
        }
    }
}

public fun <T> ResumableTask.runUndispatchedCancellable(
    receiver: T,
    block: suspend (T) -> Any?
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val tryResume = tryResume(result)
            when {
                tryResume === RETRY -> COROUTINE_SUSPENDED
                tryResume is CompletedExceptionally -> {
                    val cause = tryResume.cause
                    // A cancellation raised by this task itself yields the block's own result
                    if (cause is ChildCancellationException && cause.owner === this) {
                        // If the block itself failed, its own cause is thrown instead of the
                        // task's cancellation.
                        if (result is CompletedExceptionally) throw result.cause
                        result
                    } else {
                        throw cause
                    }
                }
                else -> unwrap(tryResume)
            }
        }
    }
}
