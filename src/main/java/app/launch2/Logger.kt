package app.launch2

/**
 * One stateless instance serves every call site in this package.
 */
object Logger {
    // Messages are discarded; the lambda is never invoked.
    fun log(msg: () -> String) {}
}
