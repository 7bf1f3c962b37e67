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
