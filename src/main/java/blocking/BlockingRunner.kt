/*
 * Runs a suspend block on a blocking call and returns its result.
 */
package blocking

import kotlinx.coroutines.CoroutineScope

object BlockingRunner {
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
        return kotlinx.coroutines.runBlocking(block = block)
    }
}
