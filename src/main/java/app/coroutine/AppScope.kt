/*
 * Supplies one coroutine exception handler and a lazily built logger for the pool module. The
 * handler is created once in init. It reports each uncaught exception as an error event through
 * the tracker, then logs the same text at debug level through the lazy logger.
 */
package app.coroutine

import errors.ErrorEvent
import analytics.EventTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import app.logging4.Logger
import app.logging4.logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AppScope {

    private val dispatcher: CoroutineExceptionHandler
    private val exceptionHandler =
        lazy {
            logger(
                PoolModule::class,
                { PoolModule() }
            )
        }

    init {
        dispatcher = LoggingExceptionHandler()
    }

    fun getDispatcher(): CoroutineExceptionHandler {
        return dispatcher
    }

    fun getExceptionHandler(): Logger {
        return exceptionHandler.value
    }

    private inner class LoggingExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // The text joins the exception message, which prints as null when absent, with the
            // context's string form, so one line shows both the failure and where it ran.
            val errorMessage = " exception: ${exception.message} ### context: $context "
            EventTracker.getLogger().log(ErrorEvent(errorMessage))
            getExceptionHandler().debug(errorMessage)
        }
    }

}
