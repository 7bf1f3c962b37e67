/*
 * Runtime exception that either holds a plain message or wraps another exception, taking that
 * exception's message and setting it as the cause.
 */
package app.exception

class WrappedException : RuntimeException {

    private var exception: Exception? = null
    private var suppressionEnabled = false

    constructor(message: String) : super(message)

    constructor(exception: Exception?, suppressionEnabled: Boolean = false) : super(exception?.message, exception) {
        this.exception = exception
        this.suppressionEnabled = suppressionEnabled
    }

}
