/*
 * Gives a coroutine scope whose dispatched work runs one piece at a time, in queue order, on one
 * thread.
 */
package app.threads

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

object SerialDispatchers {

    /**
     * With core 0 and max 1, the single thread starts on demand and exits after 60 idle seconds.
     */
    private val executor = ThreadPoolExecutor(
        0, 1,
        60L, TimeUnit.SECONDS,
        LinkedBlockingQueue()


    )

    private val dispatcherLazy: Lazy<CoroutineContext> =
        lazy {
            // SupervisorJob keeps one failed child from cancelling the scope's other coroutines.
            SupervisorJob() + executor.asCoroutineDispatcher()
        }

    private val dispatcher: CoroutineContext
        get() = dispatcherLazy.value


    val scope: CoroutineScope = CoroutineScope(dispatcher)
}
