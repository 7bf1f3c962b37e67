package app.thread

import app.task.TaskCallback

/**
 * Hands a task's result to its callback when posted to the main handler.
 */
internal class DeliverResultRunnable(
    private val callback: TaskCallback,
    private val result: Any?
) : Runnable {
    override fun run() = callback.onResult(result)
}
