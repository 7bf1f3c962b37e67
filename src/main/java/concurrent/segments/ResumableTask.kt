/*
 * Wraps a continuation in an a_2 subclass. Each completion value, converted by h0_2.a, resumes
 * that continuation, either through its interceptor in F or directly in f1. The continuation is
 * also exposed as the caller stack frame.
 */
package concurrent.segments

import concurrent.segments.k_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import vx0.a_2
import vx0.h0_2

internal open class ResumableTask(
    context: CoroutineContext,
    @JvmField val resumable: Continuation<Any?>
) : a_2(context, true, true), CoroutineStackFrame {

    final override val callerFrame: CoroutineStackFrame?
        get() = resumable as? CoroutineStackFrame

    final override fun t0(): Boolean = true

    override fun F(value: Any?) {
        k_2.c(resumable.intercepted(), h0_2.a(value, resumable), null, 2, null)
    }

    override fun f1(value: Any?) {
        resumable.resumeWith(h0_2.a(value, resumable))
    }

    override fun getStackTraceElement(): StackTraceElement? = null
}
