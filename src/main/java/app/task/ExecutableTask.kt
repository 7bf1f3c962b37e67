package app.task

/**
 * Work submitted to TaskExecutor.executeHeavy / executeIo; [execute] returns the task's result.
 */
interface ExecutableTask {
    fun execute(): Any?
}
