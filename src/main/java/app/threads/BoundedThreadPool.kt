/*
 * Shares one thread pool and a coroutine scope that runs its work on that pool.
 */
package app.threads

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

object BoundedThreadPool {

    private val cpuCount = Runtime.getRuntime().availableProcessors()

    /**
     * At least six threads: 4 CPUs give max(8, 6) = 8, and 2 CPUs give 6.
     */
    private val poolSize = maxOf(cpuCount * 2, 6)

    /**
     * The queue is unbounded, so extra tasks wait in it rather than adding threads beyond the core
     * size.
     */
    val executor = ThreadPoolExecutor(
        poolSize, // core pool
        200,        // max pool
        10, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )

    private val dispatcherLazy: Lazy<CoroutineContext> =
        lazy {
            SupervisorJob() + executor.asCoroutineDispatcher()
        }

    private val dispatcher: CoroutineContext
        get() = dispatcherLazy.value


    val scope: CoroutineScope = CoroutineScope(dispatcher)
}
