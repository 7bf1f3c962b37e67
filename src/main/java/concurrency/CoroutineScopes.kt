package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where the DI's repositories run their work: [scope] is the I/O dispatcher. */
object CoroutineScopes {
    fun scope(): CoroutineDispatcher = Dispatchers.IO
}
