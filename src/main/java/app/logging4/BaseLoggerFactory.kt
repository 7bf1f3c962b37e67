/*
 * Builds Logger instances whose strategy depends on debugEnabled. When it is on, each call gets a
 * new Logger wrapping a NoOpTaggedLogger tagged with moduleName and the class name. When it is
 * off, both the Logger and its NoOpLogger strategy are obtained through the KeyedCache. Subclasses
 * supply moduleName, which tags every strategy.
 */
package app.logging4

import app.quadenex.Cacheable
import app.quadenex.KeyedCache

abstract class BaseLoggerFactory(
    private val debugEnabled: Boolean = false,
    private val cache: KeyedCache = KeyedCache
) : Cacheable {
    protected abstract val moduleName: String

    private fun selectStrategy(className: String): LoggerStrategy =
        if (debugEnabled) createStrategy(className) else noOpStrategy()

    private fun createLogger(className: String): Logger =
        Logger(selectStrategy(className))

    private fun noOpStrategy(): LoggerStrategy = cache.getOrCreateByClass(
        tClass = NoOpLogger::class.java,
        supplier = ::createNoOpStrategy
    )

    private fun createNoOpStrategy(): NoOpLogger =
        NoOpLogger(moduleTag = moduleName)

    private fun createStrategy(className: String): LoggerStrategy =
        NoOpTaggedLogger(
            className = className,
            moduleTag = moduleName
        )

    /**
     * Tags by simple name, so classes with the same simple name in different packages get the same
     * tag.
     */
    fun loggerFor(clazz: Class<*>): Logger = getLogger(clazz.simpleName)

    fun getLogger(className: String): Logger {
        return if (debugEnabled) {
            Logger(selectStrategy(className = className))
        } else {
            // In the non-debug path, createLogger reaches noOpStrategy, so the logger built here
            // does not depend on className. The result is requested from the cache under integer
            // key 5 and cast back to Logger.
            cache.getOrCreateInt(
                key = 5,
                supplier = {
                    createLogger(className = className)
                }
            ) as Logger
        }
    }
}
