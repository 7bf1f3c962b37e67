package app.task

/**
 * A unit of background work that TaskExecutor runs on one of its pools; [call] returns the result
 * handed to the task's callback.
 */
fun interface CallableTask {
    fun call(): Any?
}
