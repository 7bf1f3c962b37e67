/*
 * Strategy that precomputes a tag such as "[auth]LoginScreen" from moduleTag and className. Its
 * debug, info and error methods all do nothing.
 */
package app.logging4

class NoOpTaggedLogger(
    @Suppress("UNUSED_PARAMETER")
    private val className: String,
    private val moduleTag: String,
    private val tag: String = "[$moduleTag]$className"
) : LoggerStrategy {


    override fun debug(message: String) {
    }

    override fun info(message: String) {
    }

    override fun error(message: String, throwable: Throwable) {
    }
}
