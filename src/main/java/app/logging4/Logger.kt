/*
 * Thin facade that forwards each call to the injected LoggerStrategy. logLazy evaluates its
 * supplier right away and passes the string to debug.
 */
package app.logging4

import androidx.core.util.Supplier

class Logger(private val loggerStrategy: LoggerStrategy) {

    fun logLazy(supplier: Supplier<String>) {
        debug(supplier.get())
    }

    fun debug(message: String) {
        loggerStrategy.debug(message)
    }

    fun info(message: String) {
        loggerStrategy.info(message)
    }

    fun error(message: String, throwable: Throwable) {
        loggerStrategy.error(message, throwable)
    }
}
