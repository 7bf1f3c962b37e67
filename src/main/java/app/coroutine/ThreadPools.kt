/*
 * Hands out coroutine dispatchers backed by fixed or single-thread executors, keyed by the hash of
 * a pool name, and launches jobs on them. A lazily built container starts with one common pool.
 * Both launch functions build an executor and pass it to registerPool, which returns the
 * dispatcher already stored for that name, stores the new one, or falls back to the common pool
 * once the container is full. Jobs use the AppScope handler unless the caller passes another.
 */
package app.coroutine

import android.util.SparseArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import app.thread.NamedThreadFactory
import java.util.concurrent.Executors
import kotlin.math.max

object ThreadPools {

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * Thread cap for any fixed pool: with 2 processors it is max(4, 5) = 5, and with 1 processor
     * it is max(4, 3) = 4.
     */
    private val maxPoolSize: Int = max(4, 2 * cpuCount + 1)
    private const val key = "COMMON_POOL"
    /**
     * Built on first access, so the common pool's threads are created only when the container is
     * first read.
     */
    private val poolContainer: SparseArray<CoroutineDispatcher> by lazy(PoolContainerInitializer)
    private val defaultExceptionHandler: CoroutineExceptionHandler
    private const val MAX_ALLOWED_POOLS = 50

    init {
        defaultExceptionHandler = AppScope().getDispatcher()
    }

    private object PoolContainerInitializer: () -> SparseArray<CoroutineDispatcher> {
        override fun invoke(): SparseArray<CoroutineDispatcher> {
            val sparseArray = SparseArray<CoroutineDispatcher>()
            sparseArray.put(
                key.hashCode(),
                Executors.newFixedThreadPool(
                    getMaxPoolSize(),
                    NamedThreadFactory("CoroutinePoolAllocator")
                ).asCoroutineDispatcher()
            )
            return sparseArray
        }
    }

    fun getMaxPoolSize(): Int {
        return maxPoolSize
    }

    private fun createPool(poolName: String, maxPoolSize: Int): CoroutineDispatcher {
        val executors = Executors.newFixedThreadPool(
            if (maxPoolSize > this.maxPoolSize) this.maxPoolSize else maxPoolSize,
            NamedThreadFactory(poolName)
        )
        return registerPool(poolName, executors.asCoroutineDispatcher())
    }

    @JvmName("readPoolContainer")
    private fun getPoolContainer(): SparseArray<CoroutineDispatcher> {
        return poolContainer
    }

    private fun canAddPool(): Boolean {
        // Adding is allowed while the size is at most 50, so the container can grow to 51 entries,
        // the common pool included.
        return getPoolContainer().size() <= MAX_ALLOWED_POOLS
    }

    private fun getCommonPool(): CoroutineDispatcher {
        return poolContainer.get(key.hashCode())
    }

    @Synchronized
    private fun registerPool(
        poolName: String,
        dispatcher: CoroutineDispatcher
    ): CoroutineDispatcher {
        // The first lookup also runs under the lock. Under the lock, the lookup and the limit check
        // repeat, so two callers with one name get the same registered dispatcher. Once the limit
        // is hit, the common pool is returned and the passed dispatcher is not stored.
        return getPoolContainer().get(poolName.hashCode())?:
                if(canAddPool()){
            synchronized(this){
                getPoolContainer().get(poolName.hashCode())?:
                if(canAddPool()){
                    getPoolContainer().put(poolName.hashCode(), dispatcher)
                    return dispatcher
                } else {
                    return getCommonPool()
                }
            }
        } else getCommonPool()
    }

    private fun createSinglePool(poolName: String): CoroutineDispatcher {
        val executors = Executors.newSingleThreadExecutor()
        return registerPool(poolName, executors.asCoroutineDispatcher())
    }

    fun launch(
        threadPoolName: String = key,
        maxPoolSize: Int = this.maxPoolSize,
        exceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler,
        job: suspend CoroutineScope.() -> Unit
    ): Job {
        // With the default name, the hash matches the common pool's key, which is stored when the
        // container is built, so the job runs on the common pool.
        return CoroutineScope(createPool(threadPoolName, maxPoolSize))
            .launch(exceptionHandler) {
                job()
            }
    }

    /**
     * Unlike launch, this returns no Job and always uses the default exception handler.
     */
    fun launchOnSingleThread(name: String, job: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(createSinglePool(name)).launch(defaultExceptionHandler) {
            job()
        }
    }
}
