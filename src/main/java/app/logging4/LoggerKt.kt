package app.logging4

import androidx.core.util.Supplier
import app.quadenex.KeyedCache
import kotlin.reflect.KClass

fun Any.logger(
    loggerFactoryClass: KClass<*>,
    supplier: Supplier<*>? = null,
    className: String? = null
): Logger {

    // Uses the cached ModuleLoggerFactory. The class name defaults to the receiver's simple class
    // name.
    return KeyedCache.getOrCreateByType(ModuleLoggerFactory::class) {
        createDefaultLoggerFactory()
    }.getLogger(className = className ?: this.javaClass.simpleName)

}

/**
 * Built with defaults, so debug logging is off.
 */
private fun createDefaultLoggerFactory(): ModuleLoggerFactory = ModuleLoggerFactory()

// Only the tag is built; no log output is produced.
fun logDebug(tag: String, moduleName: String, message: String) {
    "[$moduleName]$tag"
}

// Only the tag is built; no log output is produced.
fun logInfo(tag: String, moduleName: String, message: String) {
    "[$moduleName]$tag"
}
