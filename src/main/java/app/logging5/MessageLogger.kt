/*
 * Takes info and warning messages as lambdas but never calls them, so nothing is built or logged.
 */
package app.logging5

internal object MessageLogger {
    private var enabled = true

    fun logInfo(message: () -> String) {
        // NOOP
    }

    fun logWarning(message: () -> String) {
        // NOOP
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
