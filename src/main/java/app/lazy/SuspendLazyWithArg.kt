package app.lazy

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("DeferredResultUnused")
abstract class SuspendLazyWithArg(
    creator: (args: Any?) -> Any
) {

    @Volatile
    private var value: Any? = null
    val mutex = Mutex()
    private var creator: ((args: Any?) -> Any)? = creator

    /**
     * Only the arg of the call that creates the value is used; later calls return the cached value
     * whatever arg they pass.
     */
    fun getOrCreate(arg: Any?): Any {
        value?.let { return it }
        // Blocks the caller until the value has been created once under the lock
        return runBlocking {
            mutex.withLock {
                value ?: creator!!.invoke(arg).also {
                    value = it
                    creator = null
                }
            }
        }
    }
}
