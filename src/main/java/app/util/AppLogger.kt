package app.util

// Logging calls are accepted but produce no output.
object AppLogger {

    /**
     * The message lambda is never invoked, so its side effects never run.
     */
    @Suppress("UNUSED_PARAMETER")
    fun logMessage(msg: () -> Any?) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun logException(e: Exception) {
    }
}
