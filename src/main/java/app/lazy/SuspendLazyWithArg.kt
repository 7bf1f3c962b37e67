/*
 * Builds its value once, from the argument of the first getOrCreate call, then returns that cached
 * value whatever later arguments are.
 */
package app.lazy

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("DeferredResultUnused")
abstract class SuspendLazyWithArg<A, T : Any>(
    creator: (args: A) -> T
) {

    @Volatile
    private var value: T? = null
    val mutex = Mutex()
    private var creator: ((args: A) -> T)? = creator

    fun getOrCreate(arg: A): T {
        value?.let { return it }
        // Blocks the caller until the value has been created once under the lock
        return runBlocking {
            mutex.withLock {
                // Checking again under the lock lets waiting callers reuse the first result.
                value ?: creator!!.invoke(arg).also {
                    value = it
                    creator = null
                }
            }
        }
    }
}
