package logging

/**
 * Receives the log lines of the shared analytics and sync code, so the app can route them.
 */
interface MessageLogger {
    fun log(message: String)
}
