package app.message

/**
 * The lambda passed to post is never invoked, so posted work never runs.
 */
object MessageSink {
    // Messages are accepted and intentionally discarded.
    fun post(msg: () -> Unit) {
    }
}
