/*
 * Runnable that hands a scheduled task to TaskExecutor, which runs it, removes its cancel action
 * and delivers the result.
 */
package app.thread

import app.task.CallableTask
import app.task.TaskCallback
import app.task.TaskListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class TaskRunnable(
    private val task: CallableTask,
    private val onDestroyListener: Ref.ObjectRef<(() -> Unit)?>,
    private val taskListener: TaskListener?,
    private val taskCallback: TaskCallback?,
    private val isCancelled: AtomicBoolean,
    private val notifyOnMain: Boolean
) : Runnable {
    override fun run() {
        // All task logic stays in TaskExecutor; this class only carries the arguments onto the
        // pool thread.
        TaskExecutor.runTask(task, onDestroyListener, taskListener, taskCallback, isCancelled, notifyOnMain)
    }
}
