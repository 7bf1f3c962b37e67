package app.task

/**
 * An [ExecutableTask] that can be stopped: TaskExecutor registers its [cancel] with the task's
 * [TaskListener] as a destroy action.
 */
interface CancellableTask : ExecutableTask {
    fun cancel()
}
