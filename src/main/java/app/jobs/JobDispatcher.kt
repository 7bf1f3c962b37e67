/*
 * Starts suspend jobs in the subclass's scope without waiting for them to finish. Failures go to
 * the handler passed in, or to the subclass's default exceptionHandler when none is given.
 */
package app.jobs

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class JobDispatcher {
    abstract val exceptionHandler: CoroutineExceptionHandler
    abstract val scope: CoroutineScope

    fun dispatchJobAsync(
        job: suspend CoroutineScope.() -> Unit,
        exceptionHandler: CoroutineExceptionHandler = this.exceptionHandler
    ) {
        scope.launch(exceptionHandler) {
            job()
        }
    }
}
