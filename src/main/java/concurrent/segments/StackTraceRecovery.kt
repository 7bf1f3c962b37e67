/*
 * Computes two class names by reflection, each falling back to a fixed string when the lookup
 * throws, and a frame taken from a_2().a(). recoverStackTrace returns its receiver as is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package concurrent.segments

import a.a_2
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

private val artificialFrame: StackTraceElement = a_2().a()

private val baseContinuationClassName = runCatching {
    BaseContinuationImpl::class.java.canonicalName
}.let {
    // Only a thrown exception triggers the literal fallback; a lookup that succeeds but returns
    // null leaves the value null.
    if (it.isFailure) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    } else {
        it.getOrNull()
    }
}

// Canonical name of this file's own facade class.
private val stackTraceRecoveryClassName = runCatching {
    object {}.javaClass.enclosingClass.canonicalName
}.let {
    if (it.isFailure) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    } else {
        it.getOrNull()
    }
}

internal fun <E : Throwable> E.recoverStackTrace(): E {
    return this
}
