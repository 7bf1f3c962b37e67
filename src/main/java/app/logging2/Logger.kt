package app.logging2

/**
 * The lambda is never invoked, so message text is never built.
 */
object Logger {
    // Messages are currently discarded
    fun log(message: () -> Any) {
    }
}
