/*
 * Base for module loggers that tag each debug or info message with the calling class, found by
 * reading the current stack.
 */
package app.logging4

abstract class ModuleLogger(private val moduleName: String) {

    fun debug(message: String) = logDebug(callerTag(), moduleName, message)

    fun info(message: String) = logInfo(callerTag(), moduleName, message)

    open fun extraTags(): List<String>? = null

    /**
     * Skips frames from this subclass, from ModuleLogger and from any extraTags, matched on full
     * or simple name. It returns the simple name of the first remaining frame, so
     * app.ui.HomeScreen gives HomeScreen. first throws NoSuchElementException if every frame is
     * skipped.
     */
    fun callerTag(): String {
        val extras = mutableListOf(
            this::class.simpleName.toString(),
            ModuleLogger::class.simpleName.toString()
        )
        extraTags()?.let { extras.addAll(it) }
        return run stack@{
            Throwable().stackTrace.run {
                return@stack first {
                    !extras.contains(it.className) &&
                        !extras.contains(it.className.substringAfterLast('.'))
                }.className.substringAfterLast('.')
            }
        }
    }


}
