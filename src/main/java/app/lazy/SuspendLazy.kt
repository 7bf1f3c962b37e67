package app.lazy

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("DeferredResultUnused")
abstract class SuspendLazy<T : Any>(
    creator: () -> T
) {

    @Volatile
    private var value: T? = null
    val mutex = Mutex()
    private var creator: (() -> T)? = creator

    /** The same value as getInstance(), for callers that read it lazily or through get(). */
    val instance: Lazy<T> = lazy { getInstance() }
    val instanceLazy: Lazy<T> get() = instance
    fun get(): T = getInstance()

    fun getInstance(): T {
        value?.let { return it }
        // Blocks the caller until the value has been created once under the lock
        return runBlocking {
            mutex.withLock {
                value ?: creator!!().also {
                    value = it
                    // Clearing creator lets its captured state be collected; the value check keeps
                    // it from running again.
                    creator = null
                }
            }
        }
    }

}
