package app.upgrade.tasks

interface ContextProcessor {
    /**
     * Runs the pending work; suspends until it is done.
     */
    suspend fun process()
}
