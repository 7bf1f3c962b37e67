package app.thread

import app.task.CallableTask
import app.task.CancellableTask

/**
 * Runs a [CancellableTask] as a [CallableTask] and stays cancellable, so TaskExecutor can still
 * register its cancel action.
 */
internal class TaskWrapper(private val task: CancellableTask) : CallableTask, CancellableTask {
    override fun call(): Any? = task.execute()

    override fun execute(): Any? = task.execute()

    override fun cancel() = task.cancel()
}
