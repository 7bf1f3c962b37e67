package app.logging

/**
 * Taking a lambda lets call sites skip building the message.
 */
object MessageLogger {

    /**
     * Debug logging hook; does nothing and never evaluates [msg].
     */
    fun logMessage(msg: () -> Any?) {
    }

}
