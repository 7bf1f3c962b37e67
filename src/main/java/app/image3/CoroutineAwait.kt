/*
 * Suspends the caller, registering one AwaitListener both through job.j0 and as the continuation's
 * cancellation handler.
 */
package app.image3

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun await(job : bz0.e_2) = suspendCancellableCoroutine<Unit>{ continuation ->
    val jobHandler = AwaitListener(job, continuation)
    job.j0(jobHandler)
    continuation.invokeOnCancellation(jobHandler)
}
