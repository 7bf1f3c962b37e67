package app.logging4

/**
 * Where a [Logger] sends its lines: the no-op strategies, or a tagged one when debug is on.
 */
interface LoggerStrategy {
    fun debug(message: String)

    fun info(message: String)

    fun error(message: String, throwable: Throwable)
}
