package app.portfolio.ui

/**
 * A long-running task: run suspends while it works, cancel stops it.
 */
interface SuspendTask {
    suspend fun run()

    fun cancel()
}
