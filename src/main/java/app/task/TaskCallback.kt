package app.task

/**
 * Receives the result of a task, on the worker thread or on the main thread.
 */
fun interface TaskCallback {
    fun onResult(result: Any?)
}
