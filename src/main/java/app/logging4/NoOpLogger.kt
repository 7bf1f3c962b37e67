/*
 * Cacheable strategy whose error, debug and info methods do nothing with their arguments.
 */
package app.logging4

import app.quadenex.Cacheable

class NoOpLogger(private val moduleTag: String) : LoggerStrategy, Cacheable {

    override fun error(message: String, throwable: Throwable) {

    }
    override fun debug(message: String) {

    }

    override fun info(message: String) {

    }
}
